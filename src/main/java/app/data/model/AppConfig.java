/*
 * Holds app settings parsed from a JSON string by fromJson. Top-level keys fill the identity and
 * contact fields through setters, while nested objects under jsonParam fill the notice, agreement
 * and permission fields directly. Callers then read everything through getters or the public
 * fields.
 */
package app.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP自定义参数
 */
public class AppConfig {

    public String appId;
    public String wxAppId;
    public String wxAppKey;
    public String contactName;

    public boolean locationSw;
    public boolean multiRequest;
    public String productName;
    public String contactAddress;
    public String contactTel;
    public String companyName;

    public boolean noticeSwitch;
    public String noticeText;

    public String agreementIntro;
    public String privacyAgreementUrl;
    public String serviceAgreementUrl;

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getAppId() {
        return appId;
    }

    public String getServiceAgreementUrl() {
        return serviceAgreementUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public boolean isMultiRequest() {
        return multiRequest;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public boolean isLocationSw() {
        return locationSw;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public boolean isNoticeSwitch() {
        return noticeSwitch;
    }

    public String getWxAppKey() {
        return wxAppKey;
    }

    public String getNoticeText() {
        return noticeText;
    }

    /**
     * Returns null for a null or empty string and for text that is not a JSON object.
     */
    public static AppConfig fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            AppConfig instance = new AppConfig();
            JSONObject obj = new JSONObject(json);
            // optString gives an empty string for a missing key, so these fields are never null
            // after a successful parse.
            instance.setAppId(obj.optString("appId"));
            instance.setCompanyName(obj.optString("companyName"));
            instance.setContactAddress(obj.optString("contactAddress"));
            instance.setContactName(obj.optString("contactName"));
            instance.setContactTel(obj.optString("contactTel"));
            instance.setProductName(obj.optString("productName"));
            instance.setWxAppId(obj.optString("wxAppId"));
            instance.setWxAppKey(obj.optString("wxAppKey"));
            JSONObject param = obj.optJSONObject("jsonParam");
            // When jsonParam or one of its sections is missing, that section's fields keep their
            // defaults: false for switches and null for the texts.
            if (param != null) {
                JSONObject notice = param.optJSONObject("serviceSuspensionNotice");
                if (notice != null) {
                    // Only the integer 1 turns a switch on; 0, a missing key or any other number
                    // leaves it off.
                    instance.noticeSwitch = notice.optInt("noticeSw") == 1;
                    instance.noticeText = notice.optString("noticeText");
                }
                JSONObject agreementCfg = param.optJSONObject("agreementCfg");
                if (agreementCfg != null) {
                    instance.agreementIntro = agreementCfg.optString("agreementIntro");
                    instance.privacyAgreementUrl = agreementCfg.optString("privacyAgreementUrl");
                    instance.serviceAgreementUrl = agreementCfg.optString("serviceAgreementUrl");
                }

                JSONObject permissionCfg = param.optJSONObject("permissionCfg");
                if (permissionCfg != null) {
                    instance.locationSw = permissionCfg.optInt("locationSw") == 1;
                    instance.multiRequest = permissionCfg.optInt("multiRequest") == 1;
                }

            }
            return instance;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setWxAppKey(String wxAppKey) {
        this.wxAppKey = wxAppKey;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAgreementIntro() {
        return agreementIntro;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

}
