package app.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 临时Token 实体定义
 */
public class CredentialResponse {

    public static class TempCredential {
        public String secretId;
        public String sessionToken;
        public String secretKey;

        public String getSecretId() {
            return secretId;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretId(String secretId) {
            this.secretId = secretId;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public static TempCredential parse(JSONObject cosSignBo) {
            if (cosSignBo == null) {
                return null;
            }
            TempCredential tempCredential = new TempCredential();
            tempCredential.setSecretId(cosSignBo.optString("tmpSecretId"));
            tempCredential.setSecretKey(cosSignBo.optString("tmpSecretKey"));
            tempCredential.setSessionToken(cosSignBo.optString("sessionToken"));
            return tempCredential;
        }
    }

    public String requestId;
    public String expiration;
    public int startTime;
    public int expiredTime;
    public TempCredential cosSignBo;

    public int getStartTime() {
        return startTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public TempCredential getCosSignBo() {
        return cosSignBo;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setCosSignBo(TempCredential cosSignBo) {
        this.cosSignBo = cosSignBo;
    }

    public String getExpiration() {
        return expiration;
    }

    public static CredentialResponse parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            CredentialResponse credentialResponse = new CredentialResponse();
            credentialResponse.setCosSignBo(TempCredential.parse(jsonObject.optJSONObject("cosSignBo")));
            credentialResponse.setRequestId(jsonObject.optString("requestId"));
            credentialResponse.setExpiration(jsonObject.optString("expiration"));
            credentialResponse.setStartTime(jsonObject.optInt("startTime"));
            credentialResponse.setExpiredTime(jsonObject.optInt("expiredTime"));
            return credentialResponse;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
