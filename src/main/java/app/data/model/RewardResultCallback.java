package app.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.screen.ToastUtils;

/**
 * The red packet popup settings from getAdsRedpacketConfig (which ad position type, the flag of
 * each type, the draw probability, the interval between red packets and its toast). The reward
 * dialogs hand the server's result message of a received red packet to onResult.
 */
public class RewardResultCallback {
    public int adPositionType;
    public int typeOneFlag;
    public int typeTwoFlag;
    public int typeThreeFlag;
    public int typeFourFlag;
    public int typeFiveFlag;
    public int probability;
    public long redPacketInterval;
    public String toastFormat;

    public static RewardResultCallback parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            RewardResultCallback config = new RewardResultCallback();
            config.adPositionType = obj.optInt("adPositionType");
            config.typeOneFlag = obj.optInt("typeOneFlag");
            config.typeTwoFlag = obj.optInt("typeTwoFlag");
            config.typeThreeFlag = obj.optInt("typeThreeFlag");
            config.typeFourFlag = obj.optInt("typeFourFlag");
            config.typeFiveFlag = obj.optInt("typeFiveFlag");
            config.probability = obj.optInt("probability");
            config.redPacketInterval = obj.optLong("redPacketInterval");
            config.toastFormat = obj.optString("toastFormat");
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Shows the server's message about the red packet just received, when it sent one. */
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            ToastUtils.showToast(result);
        }
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public int getTypeOneFlag() {
        return typeOneFlag;
    }

    public int getTypeTwoFlag() {
        return typeTwoFlag;
    }

    public int getTypeThreeFlag() {
        return typeThreeFlag;
    }

    public int getTypeFourFlag() {
        return typeFourFlag;
    }

    public int getTypeFiveFlag() {
        return typeFiveFlag;
    }

    public int getProbability() {
        return probability;
    }

    public long getRedPacketInterval() {
        return redPacketInterval;
    }

    public String getToastFormat() {
        return toastFormat;
    }
}
