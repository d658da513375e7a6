/*
 * Two entry points build the same object: parse takes JSON text, and fromJson takes an already
 * parsed JSONObject, as AdConfigResponse does for its nested userInfo and checkInInfo. Every field
 * is read with an opt getter, so absent keys give empty strings or 0 rather than errors. toJson
 * writes the fields back under the same server keys.
 */
package app.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's money state as the app server reports it after a login, a reward, a check-in or a
 * withdraw: balances (as text), level, statuses and, for a reward, the amount and message.
 */
public class ApiResponse {
    public String moneyText;
    public String cashBalanceText;
    public String userStatusText;
    public int level;
    public double availableMoney;
    public int infoStatus;
    public int withdrawStatus;
    public String amount;
    public String balance;
    public String message;
    public String resultData;
    public int progress;
    public int checkInStatus;
    public int checkInDays;

    public static ApiResponse parse(String json) {
        // Null or empty text returns null without parsing; malformed JSON is caught below and also
        // returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static ApiResponse fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ApiResponse r = new ApiResponse();
        // Three field names differ from their JSON keys: moneyText is "money", cashBalanceText is
        // "cashBalance", userStatusText is "userStatus"; toJson uses the same keys.
        r.moneyText = obj.optString("money");
        r.cashBalanceText = obj.optString("cashBalance");
        r.userStatusText = obj.optString("userStatus");
        r.level = obj.optInt("level");
        // A missing or unparseable value falls back to 0. A numeric string is coerced: "1.5" reads
        // as 1.5, "abc" as 0.0.
        r.availableMoney = obj.optDouble("availableMoney", 0);
        r.infoStatus = obj.optInt("infoStatus");
        r.withdrawStatus = obj.optInt("withdrawStatus");
        r.amount = obj.optString("amount");
        r.balance = obj.optString("balance");
        r.message = obj.optString("message");
        r.resultData = obj.optString("resultData");
        r.progress = obj.optInt("progress");
        r.checkInStatus = obj.optInt("checkInStatus");
        r.checkInDays = obj.optInt("checkInDays");
        return r;
    }

    /**
     * JSONObject rejects NaN and infinite doubles, so this throws when availableMoney holds one.
     * Null strings are dropped by put, so they read back as empty strings.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("money", moneyText).put("cashBalance", cashBalanceText)
                .put("userStatus", userStatusText).put("level", level).put("availableMoney", availableMoney)
                .put("infoStatus", infoStatus).put("withdrawStatus", withdrawStatus).put("amount", amount)
                .put("balance", balance).put("message", message).put("resultData", resultData)
                .put("progress", progress).put("checkInStatus", checkInStatus).put("checkInDays", checkInDays);
    }

    public String getMoneyText() {
        return moneyText;
    }

    public String getCashBalanceText() {
        return cashBalanceText;
    }

    public void setCashBalanceText(String cashBalanceText) {
        this.cashBalanceText = cashBalanceText;
    }

    public String getUserStatusText() {
        return userStatusText;
    }

    public void setUserStatusText(String userStatusText) {
        this.userStatusText = userStatusText;
    }

    public int getLevel() {
        return level;
    }

    public double getAvailableMoney() {
        return availableMoney;
    }

    public int getInfoStatus() {
        return infoStatus;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(int withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getMessage() {
        return message;
    }

    public String getResultData() {
        return resultData;
    }

    public int getProgress() {
        return progress;
    }

    public int getCheckInStatus() {
        return checkInStatus;
    }

    public int getCheckInDays() {
        return checkInDays;
    }
}
