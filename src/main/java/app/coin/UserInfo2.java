/*
 * Builds a user snapshot from an AdConfigResponse, or takes only ApiClient's app user id when the
 * response is null. The numeric id is not filled in by the constructor; getNumericId derives it
 * from userId on first use and caches it. The red-packet and isNoSplashAd flags are not stored,
 * but are read from UserInfoManager and ApiClient2 on every call.
 */
package app.coin;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.data.model.AdConfigResponse;
import app.data.model.ApiClient;
import app.data.model.ApiClient2;
import tosdk.userinfo.UserInfoManager;
import app.device.Logger;

/**
 * 用户信息封装的对象
 */
public class UserInfo2 {
    public String userId;
    //用户数字id
    public String numericId;
    public int loginDays;
    public boolean bindWechat;
    public String userName = "";
    public String avatar = "";
    public int signDays;
    public boolean finishedNewbieWithdraw;
    public boolean signedToday;

    public UserInfo2(boolean bindWechat, AdConfigResponse response) {
        this.bindWechat = bindWechat;
        if(response != null) {
            setUserId(response.getUserId());
            userName = response.getUserName();
            avatar = response.getAvatar();
            // Sign info is optional; without it signedToday, signDays, finishedNewbieWithdraw and
            // loginDays keep their defaults of 0 or false.
            if(response.getSignInfo() != null) {
                // The server sends these flags as ints, and only the value 1 counts as true.
                signedToday = response.getSignInfo().getSignedToday() == 1;
                signDays = response.getSignInfo().getSignDays();
                finishedNewbieWithdraw = response.getSignInfo().getNewbieWithdrawFinished() == 1;
                loginDays = response.getSignInfo().getLoginDays();
            }

        } else {
            setUserId(ApiClient.getAppUserId());
        }
    }

    private void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 将userId生成一个数字id
     */
    private void generateNumericId() {
        if(TextUtils.isEmpty(userId)) {
            return;
        }
        //取后8位
        String subUserId = userId.substring(Math.max(0, userId.length() - 8));
        Logger.debug("dev", "subUserId", subUserId);
        long longValue;
        try {
            // The tail is read as base 16; a tail that is not valid hex makes the value 0, which
            // ends up as 88818880.
            longValue = Long.parseLong(subUserId, 16);
        } catch (NumberFormatException e) {
            longValue = 0;
            e.printStackTrace();
        }
        String str = String.valueOf(longValue);
        int strLen = str.length();
        // Pads to exactly seven digits: shorter values get leading 8s and longer ones keep their
        // last seven.
        int arraySize = 7;
        if(strLen < arraySize) {
            //添加8开头
            for(int i=0; i<arraySize-strLen; i++) {
                str = "8" + str;
            }
        } else if(strLen > arraySize){
            //取后7位
            str = str.substring(strLen - arraySize);
        }
        // The value mod 5 picks one of five digits, which goes in at index 3 to give eight digits;
        // tail ff gives 255, padded 8888255, remainder 0 picks 1, result 88818255.
        String insertStr = new String[]{"1", "3", "4", "7", "8"}[(int) (longValue % 5)];
        StringBuilder stringBuilder = new StringBuilder(str);
        stringBuilder.insert(3, insertStr);
        numericId = stringBuilder.toString();
    }

    /**
     * 是否领取了新用户现金红包
     */
    public boolean isRedPacketClaimed() {

        return UserInfoManager.getInstance().isWithdrawEnabled();
    }

    @NonNull
    @Override
    public String toString() {
        // Calls getNumericId, so logging this object may generate and cache the numeric id.
        return "用户Id:" + userId
                + "\n用户数字Id:" + getNumericId()
                + "\n是否新用户:" + isNoSplashAd()
                + "\n是否绑定微信:" + bindWechat
                + "\n是否领取新人现金红包:" + isRedPacketClaimed()
                + "\n用户名:" + userName
                + "\n用户头像:" + avatar
                + "\n今天是否已签到:" + signedToday
                + "\n签到天数:" + signDays
                + "\n是否完成新手提现:" + finishedNewbieWithdraw
                + "\n登录天数:" + loginDays;
    }

    public int getLoginDays() {
        return loginDays;
    }

    public boolean isNoSplashAd() {
        return ApiClient2.logEnabled;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSignedToday() {
        return signedToday;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getNumericId() {

        // Cached after the first successful generation; with an empty userId it stays null, and
        // generation is tried again on every call.
        if(TextUtils.isEmpty(numericId)) {
            generateNumericId();
        }
        return numericId;
    }

    public boolean isFinishedNewbieWithdraw() {
        return finishedNewbieWithdraw;
    }

    public int getSignDays() {
        return signDays;
    }
}
