/*
 * Holds the signed-in user's record as one shared instance. The constructor loads it from the
 * sp_name_withdraw store under sp_key_user_info, through KeyLookup.decode and
 * AdConfigResponse.parse. Each setter that changes the record writes the whole record back as
 * KeyLookup.encode of its JSON. cashBalance and userStatus are parsed copies of texts inside the
 * record's ApiResponse, so their setters update both the field and that text. Getters that read
 * the record return 0, an empty string or false when there is no record or no ApiResponse.
 */
package tosdk.userinfo;

import android.text.TextUtils;

import com.bytedance.pangolin.empower.appbrand.user.UserInfo;

import app.data.model.AdConfigResponse;
import app.data.model.ApiResponse;
import app.device.Logger;
import app.device.DeviceInfo;
import app.device.KeyLookup;
import app.device.SpHelper;

public class UserInfoManager {

    public static final String LOG_TAG = "UserInfoManager";
    /**
     * Copy of the ApiResponse status text as an int; stays 0 until a record with an ApiResponse is
     * loaded or set.
     */
    public int userStatus;//用户状态
    /**
     * Taken from the record on load; setUserKey changes only this field, not the stored record.
     */
    public String userKey;//用户唯一标识
    /**
     * Copy of the ApiResponse cash balance text as a float; 0 until loaded, and 0 again after
     * clearUserInfo.
     */
    public float cashBalance; // 可提现金额
    /**
     * The persisted record; null until loaded or set, and null again after clearUserInfo.
     */
    public AdConfigResponse userInfo;

    public static UserInfoManager getInstance()
    {
        // The instance, and with it the read of the stored record, is created the first time
        // InstanceHolder is used.
        return InstanceHolder.getInstance();
    }

    public double getTotalMoney(){
        if (null == this.userInfo || null == this.userInfo.getApiResponse()) return 0.0;
        // The amount is kept as text in the record and parsed here on each call.
        return DeviceInfo.parseDoubleSafe(this.userInfo.getApiResponse().getMoneyText());
    }


    public String getUserKey() {
        return userKey;
    }

    public int getUserLevel(){
        if (null == userInfo || null == userInfo.getApiResponse()){
            return 0;
        }
        return userInfo.getApiResponse().getLevel();
    }


    public int getCheckInDays(){
        if (null == userInfo || null == userInfo.getCheckInInfo()){
            return 0;
        }
        return userInfo.getCheckInInfo().getCheckInDays();
    }

    public int getUserStatus() {
        return userStatus;
    }

    public float getCashBalance() {
        return cashBalance;
    }

    public AdConfigResponse getUserInfo() {
        return userInfo;
    }

    /**
     * The account as the mini-program host takes it (EPManager.setUserInfo): signed in once the
     * WeChat sign-in has bound an account to the user (a user key), else signed out.
     */
    public UserInfo getHostUser() {
        UserInfo user = new UserInfo();
        // Checks the key inside the record, not the userKey field, so setUserKey alone leaves the
        // host user signed out.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserKey())) {
            user.isLogin = true;
            user.userId = userInfo.getUserId();
            user.nickName = userInfo.getUserName();
            user.avatarUrl = userInfo.getAvatar();
            user.sessionId = userInfo.getSessionKey();
        }
        return user;
    }

    /**
     * 获取单例
     */
    public static class InstanceHolder {
        /**
         * Built once, when the holder class is first initialized.
         */
        public static final UserInfoManager instance = new UserInfoManager();

        public static UserInfoManager getInstance() {
            return instance;
        }
    }


    public UserInfoManager(){
        Logger.debug("ToSdk", "UserInfoManager init start");
        // Reads and decodes the stored record; an empty result leaves every field at its default.
        String userInfoStr = KeyLookup.decode(SpHelper.getSp("sp_name_withdraw").getString("sp_key_user_info"));
        Logger.debug("ToSdk", LOG_TAG, "userInfoStr = "+userInfoStr);
        if (!TextUtils.isEmpty(userInfoStr)){
            this.userInfo = AdConfigResponse.parse(userInfoStr);
            if (userInfo != null){
                userKey = userInfo.getUserKey();
                // Without an ApiResponse, cashBalance and userStatus stay 0 even though the record
                // is kept.
                if (null != userInfo.getApiResponse()){
                    this.cashBalance = DeviceInfo.parseFloatSafe(this.userInfo.getApiResponse().getCashBalanceText());
                    this.userStatus = DeviceInfo.parseIntSafe(this.userInfo.getApiResponse().getUserStatusText());
                }
            }
        }
        Logger.debug("ToSdk", "UserInfoManager init end");
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
        if (null != this.userInfo && null != this.userInfo.getApiResponse()){
            // Keeps the record's text in step with the field before saving; with no record, only
            // the field changes and nothing is written.
            this.userInfo.getApiResponse().setUserStatusText(String.valueOf(userStatus));
            SpHelper.getSp("sp_name_withdraw").putString("sp_key_user_info", KeyLookup.encode(this.userInfo.toJson()));
        }
    }

    public void setCashBalance(float cashBalance) {
        this.cashBalance = cashBalance;
        if (null != this.userInfo && null != this.userInfo.getApiResponse()){
            // For example, 12.5f is stored in the record as the text "12.5".
            this.userInfo.getApiResponse().setCashBalanceText(String.valueOf(cashBalance));
            SpHelper.getSp("sp_name_withdraw").putString("sp_key_user_info", KeyLookup.encode(this.userInfo.toJson()));
        }
    }

    public void setUserInfo(AdConfigResponse userInfo) {
        // userInfo must not be null, since the next line calls into it. If it has no ApiResponse,
        // cashBalance and userStatus keep their earlier values, but the record is still saved.
        this.userInfo = userInfo;
        if(null != userInfo.getApiResponse()){
            this.cashBalance = DeviceInfo.parseFloatSafe(this.userInfo.getApiResponse().getCashBalanceText());
            this.userStatus = DeviceInfo.parseIntSafe(this.userInfo.getApiResponse().getUserStatusText());
        }
        SpHelper.getSp("sp_name_withdraw").putString("sp_key_user_info", KeyLookup.encode(this.userInfo.toJson()));
    }

    public void updateUserInfo(ApiResponse apiResponse) {
        // A fresh ApiResponse needs a full record to attach to, so it is dropped until setUserInfo
        // has run; a null apiResponse is also ignored.
        if (this.userInfo == null ){
            return;
        }
        if (null != apiResponse){
            this.userInfo.setApiResponse(apiResponse);
            this.cashBalance = DeviceInfo.parseFloatSafe(apiResponse.getCashBalanceText());
            this.userStatus = DeviceInfo.parseIntSafe(apiResponse.getUserStatusText());
            SpHelper.getSp("sp_name_withdraw").putString("sp_key_user_info", KeyLookup.encode(this.userInfo.toJson()));
        }
    }

    public void clearUserInfo(){
        this.userInfo = null;
        this.userStatus = 0;
        this.cashBalance = 0;
        // Removes the stored entry as well as the in-memory record; userKey is left as it is.
        SpHelper.getSp("sp_name_withdraw").remove("sp_key_user_info");
    }

    public double getAvailableMoney() {
        if (null == userInfo || null == userInfo.getApiResponse()){
            return 0.00;
        }
        return userInfo.getApiResponse().getAvailableMoney();
    }

    public int getInfoStatus() {
        if (null == userInfo || null == userInfo.getApiResponse()){
            return 0;
        }
        return userInfo.getApiResponse().getInfoStatus();
    }

    public boolean hasValidUserInfo(){
        if (userInfo == null) return false;
        // A record counts as usable only when it has both an app id and a session key.
        if (TextUtils.isEmpty(userInfo.getAppId())) return false;
        if (TextUtils.isEmpty(userInfo.getSessionKey())) return false;
        return  true;
    }

    public String getAppId() {
        if (userInfo == null) return "";
        return userInfo.getAppId();
    }

    public boolean isWithdrawEnabled() {
        // Only status 1 counts; markWithdrawn sets exactly that value, so after it runs this
        // returns true.
        return null != userInfo
                && userInfo.getApiResponse() != null
                && userInfo.getApiResponse().getWithdrawStatus() == 1;
    }

    public void markWithdrawn() {
        if (null == userInfo || null == userInfo.getApiResponse()) return;
        this.userInfo.getApiResponse().setWithdrawStatus(1);
        // Saved so that the constructor picks up the changed status on a later start.
        SpHelper.getSp("sp_name_withdraw").putString("sp_key_user_info", KeyLookup.encode(this.userInfo.toJson()));
    }
}
