/*
 * Serves as one shared entry point for the withdraw features. It opens the withdraw page and the
 * card reward dialog, and it fetches balances or claims a red packet through ApiClient, reporting
 * the outcome to the caller's callbacks. Server results are written into UserInfoManager first,
 * and balances are then read back from it, so callers see the refreshed shared state. Values
 * handed to the opened screens live in static fields that the withdraw dialog reads later; without
 * a prior showWithdrawPage call, that dialog sees level 0 and no callback.
 */
package app.withdraw2;

import android.app.Activity;

import app.data.model.AdConfigResponse;
import app.data.model.ApiClient;
import app.data.model.ApiResponse;
import app.data.model.Callback2;
import tosdk.userinfo.UserInfoManager;
import app.device.DeviceInfo;
import app.device.Logger;
import app.coin.UserInfoListener;
import com.to.withdraw2.activity.main.ToWithdraw2MainActivity;
import com.to.withdraw2.dialog.CardRewardDialog;

public class WithdrawManager {
    public static final String TAG = "ToWithdraw2Manager";
    /**
     * Set by showWithdrawPage and read by the withdraw dialog to report apply results; each call
     * replaces it.
     */
    public static WithdrawCallback withdrawCallback;
    /**
     * Replaced each time the card reward is shown while available, and left unchanged when it is
     * not.
     */
    public static WithdrawListener cardRewardListener;
    /**
     * Static, so the this.userLevel assignment in showWithdrawPage writes the one shared value
     * that the withdraw dialog checks against the bean's user level.
     */
    public static int userLevel;

    public static WithdrawManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder's INSTANCE is created when the holder class is first initialized, which the JVM
     * does only once, even across threads.
     */
    public static class InstanceHolder {
        public static final WithdrawManager INSTANCE = new WithdrawManager();

        public static WithdrawManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 显示提现页面
     *
     * @param activity context
     * @param userLevel 用户等级
     * @param callback  Callback
     */
    public void showWithdrawPage(Activity activity, int userLevel, WithdrawCallback callback) {
        Logger.debug("ToSdk", TAG, "showWithdrawPage");
        this.userLevel = userLevel;
        withdrawCallback = callback;
        // Both static fields are set before the activity starts, so the screens it opens already
        // see them.
        ToWithdraw2MainActivity.startSelf(activity);
    }

    /**
     * 获取红包当前的账户余额
     */
    public void getRedPacketBalance(final BalanceCallback callback) {
        Logger.debug("ToSdk", TAG, "getRedPacketBalance");
        ApiClient.fetchSysUserInfo(new Callback2<String>() {
            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onError(message);
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                // A reply that fails to parse leaves the stored info as it was, but the callback
                // still gets the stored total.
                AdConfigResponse response = AdConfigResponse.fromJson(data);
                if (response != null) {
                    UserInfoManager.getInstance().setUserInfo(response);
                }
                if (callback != null) {
                    // The red packet balance is the total money, while getCardBalance reports the
                    // available money from the same refresh.
                    callback.onBalance((float) UserInfoManager.getInstance().getTotalMoney());
                }
            }
        });
    }

    /**
     * 查询是否有刷卡奖励
     * 可提现余额低于95元时可用
     */
    public boolean isCardRewardAvailable() {
        // For example, 94.99 available gives true and 95.0 gives false.
        return UserInfoManager.getInstance().getAvailableMoney() < 95.0;
    }

    /**
     * 显示刷卡奖励页面
     */
    public void showCardReward(Activity activity, WithdrawListener cardRewardListener) {
        Logger.debug("ToSdk", TAG, "showCardReward");
        // When the reward is unavailable, the listener is told through onMessage and the stored
        // listener is left as it was.
        if (isCardRewardAvailable()) {
            this.cardRewardListener = cardRewardListener;
            CardRewardDialog.show4(activity);
        } else {//刷卡未达标
            Logger.debug("ToSdk", "card reward is not available");
            if (cardRewardListener != null) {
                cardRewardListener.onMessage("card reward is not available");
            }
        }
    }

    /**
     * 获取刷卡当前的账户余额
     */
    public void getCardBalance(final BalanceCallback callback) {
        Logger.debug("ToSdk", TAG, "getCardBalance");
        ApiClient.fetchSysUserInfo(new Callback2<String>() {
            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onError(message);
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                AdConfigResponse response = AdConfigResponse.fromJson(data);
                if (response != null) {
                    UserInfoManager.getInstance().setUserInfo(response);
                }
                if (callback != null) {
                    callback.onBalance((float) UserInfoManager.getInstance().getAvailableMoney());
                }
            }
        });
    }

    /**
     * 直接领取红包奖励
     */
    public void getRedPacketReward(final RewardCallback callback) {
        Logger.debug("ToSdk", TAG, "getRedPacketReward");
        ApiClient.awardRedPacketByThere(UserInfoManager.getInstance().getAppId(), new Callback2<String>() {
            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onError(message);
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                // If the reply can't be parsed, the callback gets neither onReward nor onError.
                ApiResponse response = ApiResponse.parse(data);
                if (response != null) {
                    UserInfoManager.getInstance().updateUserInfo(response);
                    if (callback != null) {
                        // The amount comes from the reply, and the total comes from the stored
                        // info after updateUserInfo has applied that reply.
                        callback.onReward(DeviceInfo.parseFloatSafe(response.getAmount()),
                                (float) UserInfoManager.getInstance().getTotalMoney());
                    }
                }
            }
        });
    }

    public void getToUserInfo(UserInfoListener listener) {
        Logger.debug("ToSdk", TAG, "getToUserInfo");
        // Delegates to the manager with the same simple name in app.coin, not to this class.
        app.coin.WithdrawManager.getInstance().fetchUserState(listener);
    }
}
