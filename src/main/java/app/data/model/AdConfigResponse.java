/*
 * Maps the server's JSON object to public fields and back. parse reads ten string fields, the
 * optional signInfo object into SignInfo, and the userInfo and checkInInfo objects through
 * ApiResponse.fromJson. toJson writes the same keys. The apiResponse field lives under the key
 * "userInfo", not "apiResponse".
 */
package app.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's record from the app server: ids, session, profile, sign-in days and the
 * money state (ApiResponse). It is stored as toJson() and read back with parse().
 */
public class AdConfigResponse {
    public String appId;
    public String appUserId;
    public String sysUserId;
    public String userKey;
    public String sessionKey;
    public String sign;
    public String channel;
    public String userId;
    public String userName;
    public String avatar;
    public SignInfo signInfo;
    public ApiResponse apiResponse;
    public ApiResponse checkInInfo;

    public static class SignInfo {
        public int signedToday;
        public int signDays;
        public int newbieWithdrawFinished;
        public int loginDays;

        public int getSignedToday() {
            return signedToday;
        }

        public int getSignDays() {
            return signDays;
        }

        public int getNewbieWithdrawFinished() {
            return newbieWithdrawFinished;
        }

        public int getLoginDays() {
            return loginDays;
        }
    }

    /**
     * Delegates to parse, so it has the same null results for empty or malformed text.
     */
    public static AdConfigResponse fromJson(String json) {
        return parse(json);
    }

    public static AdConfigResponse parse(String json) {
        // Null or empty text gives null. Text that isn't a JSON object is caught below and also
        // gives null, so callers check for null rather than catch.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            AdConfigResponse r = new AdConfigResponse();
            // optString doesn't throw on a missing key; it gives an empty string.
            r.appId = obj.optString("appId");
            r.appUserId = obj.optString("appUserId");
            r.sysUserId = obj.optString("sysUserId");
            r.userKey = obj.optString("userKey");
            r.sessionKey = obj.optString("sessionKey");
            r.sign = obj.optString("sign");
            r.channel = obj.optString("channel");
            r.userId = obj.optString("userId");
            r.userName = obj.optString("userName");
            r.avatar = obj.optString("avatar");
            JSONObject sign = obj.optJSONObject("signInfo");
            // signInfo stays null when the key is absent; inside it, optInt gives 0 for a missing
            // or non-numeric count.
            if (sign != null) {
                r.signInfo = new SignInfo();
                r.signInfo.signedToday = sign.optInt("signedToday");
                r.signInfo.signDays = sign.optInt("signDays");
                r.signInfo.newbieWithdrawFinished = sign.optInt("newbieWithdrawFinished");
                r.signInfo.loginDays = sign.optInt("loginDays");
            }
            // ApiResponse.fromJson returns null for a missing object, so apiResponse and
            // checkInInfo can both be null after a successful parse.
            r.apiResponse = ApiResponse.fromJson(obj.optJSONObject("userInfo"));
            r.checkInInfo = ApiResponse.fromJson(obj.optJSONObject("checkInInfo"));
            return r;
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJson() {
        try {
            // JSONObject.put drops a key whose value is null, so a null string field is not
            // written and parse reads it back as an empty string, not null.
            JSONObject obj = new JSONObject().put("appId", appId).put("appUserId", appUserId)
                    .put("sysUserId", sysUserId).put("userKey", userKey).put("sessionKey", sessionKey)
                    .put("sign", sign).put("channel", channel).put("userId", userId)
                    .put("userName", userName).put("avatar", avatar);
            // Optional parts are written only when set, matching parse, which leaves them null
            // when their key is absent.
            if (signInfo != null) {
                obj.put("signInfo", new JSONObject().put("signedToday", signInfo.signedToday)
                        .put("signDays", signInfo.signDays)
                        .put("newbieWithdrawFinished", signInfo.newbieWithdrawFinished)
                        .put("loginDays", signInfo.loginDays));
            }
            if (apiResponse != null) {
                obj.put("userInfo", apiResponse.toJson());
            }
            if (checkInInfo != null) {
                obj.put("checkInInfo", checkInInfo.toJson());
            }
            return obj.toString();
        } catch (JSONException e) {
            // A JSONException anywhere gives null for the whole record. One example is a NaN or
            // infinite availableMoney, which the nested ApiResponse.toJson rejects.
            return null;
        }
    }

    public ApiResponse getApiResponse() {
        return apiResponse;
    }

    public void setApiResponse(ApiResponse apiResponse) {
        this.apiResponse = apiResponse;
    }

    public ApiResponse getCheckInInfo() {
        return checkInInfo;
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getSign() {
        return sign;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }
}
