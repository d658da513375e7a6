package app.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私协议状态的数据实体
 */
public class AgreementStatus {
    public String privacyAgreementUrl,serviceAgreementUrl,remark;
    public int agreementStatus;

    public String getRemark() {
        return remark;
    }

    public boolean isAgreed(){
        return agreementStatus == 1;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public String getServiceAgreementUrl() {
        return serviceAgreementUrl;
    }

    public static AgreementStatus parse(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            AgreementStatus status = new AgreementStatus();
            status.agreementStatus = jsonObject.optInt("agreementStatus");
            status.remark = jsonObject.optString("remark");
            status.privacyAgreementUrl = jsonObject.optString("privacyAgreementUrl");
            status.serviceAgreementUrl = jsonObject.optString("serviceAgreementUrl");
            return status;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
