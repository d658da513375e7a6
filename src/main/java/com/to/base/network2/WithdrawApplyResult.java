/*
 * Parses a withdraw apply's answer from a JSON string into three public fields; being
 * Serializable, it travels as an intent extra to the apply-done screen.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** The answer of a withdraw apply: the cash amount, the serial number and when it was applied for. */
public class WithdrawApplyResult implements Serializable {
    public String amount;
    public String serialNum;
    /**
     * The done screen reads this as milliseconds since the epoch.
     */
    public long time;

    public static WithdrawApplyResult parse(String json) {
        // Null or empty input and malformed JSON both give null; missing keys give an empty string
        // or 0.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            WithdrawApplyResult result = new WithdrawApplyResult();
            result.amount = obj.optString("amount");
            result.serialNum = obj.optString("serialNum");
            result.time = obj.optLong("time");
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getAmount() {
        return amount;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public long getTime() {
        return time;
    }
}
