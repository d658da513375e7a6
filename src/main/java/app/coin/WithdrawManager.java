/*
 * Entry point of a coin-and-cash reward SDK: it converts caller amounts into server gold through a
 * coin ratio, calls ApiClient endpoints, folds replies into the UserInfoManager cache, and reports
 * results to caller callbacks or opens withdraw, cash-reward, balance and lottery screens.
 * Configuration (coin text, icon, ratio) and the init flag live in static fields, so every
 * instance shares them. init must run first: most entry points return silently with only a debug
 * log, never calling their callback, until it has. Screen-opening methods park the caller's
 * callback and request code in static fields.
 */
package app.coin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;
import com.to.withdraw.activity.ToLotteryActivity;
import com.to.withdraw.activity.main.ToWithdrawMainActivity;
import com.to.withdraw.dialog.ToWithdrawCashBalanceDialog;
import com.to.withdraw.dialog.ToWithdrawNewUserRewardDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.base2.ActivityStack;
import app.data.model.AdConfigResponse;
import app.data.model.ApiClient;
import app.data.model.ApiResponse;
import app.data.model.Callback2;
import app.data.model.ListCallback;
import app.data.model.Request2;
import app.data.model.UserActiveRecord;
import app.data.model.WithdrawConfigResponse;
import app.device.DeviceInfo;
import app.device.Logger;
import app.screen.ToastUtils;
import app.externalpopup.ExternalPopupManager;
import app.sdk.withdraw.widget.AppContext;
import app.withdraw.dialog.RewardReceiveDialog;
import tosdk.userinfo.UserInfoManager;

public class WithdrawManager {
    public static final String TAG = "ToWithdrawManager";

    /**
     * With the ratio at 10000 the factor 10000 / coinRatio is 1, so caller amounts equal server
     * gold and displayed balances are formatted with no decimals.
     */
    public static final float DEFAULT_COIN_RATIO = 10000;
    //提现页面
    public static final int MODE_DEFAULT = 0;
    //现金红包
    public static final int MODE_CASH = 1;

    /**
     * Holds the pending one-shot login receiver; it is set to null again once that receiver has
     * fired.
     */
    public BroadcastReceiver wxLoginReceiver;


    /**
     * Static, so init's write through this is seen by every instance and by the static helpers
     * below.
     */
    public static float coinRatio = DEFAULT_COIN_RATIO;
    public static String coinText;

    /**
     * When this equals -1, getCoinIcon swaps in the SDK's default coin drawable.
     */
    @DrawableRes
    public static int coinIconRes;

    /**
     * Starts at -1; showWithdrawPage and showCashBalanceFull overwrite it with the caller's value.
     */
    public static int requestCode = -1;

    /**
     * Gate checked at the top of most public methods; only init sets it.
     */
    public static boolean initSuccess;

    /**
     * The constructor is public, so extra instances can be made, but apart from wxLoginReceiver
     * they share all state through the static fields.
     */
    public WithdrawManager() {
    }

    public static WithdrawManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * INSTANCE is built when this holder class is first initialised, which happens on the first
     * get call, so the JVM's class-init locking makes creation lazy and thread-safe.
     */
    public static class SingletonHolder {
        public static final WithdrawManager INSTANCE = new WithdrawManager();

        public static WithdrawManager get() {
            return INSTANCE;
        }
    }

    /**
     * 初始化
     *
     * @param coinText  金币文案 例如 钻石 关注度 积分 成就点
     * @param coinIcon  金币图标
     * @param coinRatio 金币与现金比例, 默认值10000f
     */
    public void init(String coinText, @DrawableRes int coinIcon, float coinRatio) {
        // These are static fields written through an instance reference, so the last init call
        // wins for the whole process.
        this.coinText = coinText;
        this.coinIconRes = coinIcon;
        this.coinRatio = coinRatio;

        // Config refresh runs before the flag flips, and the balance refresh and popup start run
        // after it, so anything they trigger sees the SDK as initialised.
        app.withdraw.WithdrawManager.refreshConfig();
        initSuccess = true;

        Logger.info("ToSdk", "requestLocation end");
        AppContext.getInstance().refreshBalance();
        ExternalPopupManager.getInstance().start();
    }

    /**
     * 获取最新提现列表
     *
     * @param callback 回调
     */
    public void fetchWithdrawConfig(WithdrawCallback callback) {
        // Same gate as elsewhere: without init the callback is never invoked, so callers cannot
        // tell this case from a pending request.
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        // Without cached user info the sign falls back to an empty string rather than failing.
        String sign = UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getSign() : "";
        // Two withdraw-config endpoints are combined; their response strings reach onSuccess
        // together as one list, and their tiers are merged below.
        ApiClient.<String>combineTasks(new Request2() {
            @Override
            public void execute(Callback2 callback) {
                ApiClient.fetchWithdrawConfigList(UserInfoManager.getInstance().getUserKey(), sign, callback);
            }
        }, new Request2() {
            @Override
            public void execute(Callback2 callback) {
                ApiClient.listWithdrawConfigs(UserInfoManager.getInstance().getUserKey(), sign, callback);
            }
        }).start(new ListCallback<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(List<String> response) {
                // The parse work is done only when a callback exists; with a null callback the
                // responses are simply dropped.
                List<WithdrawConfigBean> modules = null;
                if (callback != null) {
                    modules = new ArrayList<>();
                    for (String s : response) {
                        // A response that fails to parse is skipped, so one bad reply still leaves
                        // the other's tiers usable.
                        WithdrawConfigResponse res = WithdrawConfigResponse.parse(s);
                        if (res != null) {
                            modules.addAll(res.configs);
                        }
                    }
                    // Sorted ascending by required gold so the walk below can stop at the first
                    // tier the user cannot yet afford; unparseable gold goes through parseIntSafe.
                    Collections.sort(modules, new Comparator<WithdrawConfigBean>() {
                        @Override
                        public int compare(WithdrawConfigBean o1, WithdrawConfigBean o2) {
                            return DeviceInfo.parseIntSafe(o1.getGold()) - DeviceInfo.parseIntSafe(o2.getGold());
                        }
                    });
                    if (modules.size() > 0) {
                        // The cached user status serves as the coin balance compared against each
                        // tier's gold.
                        int balance = UserInfoManager.getInstance().getUserStatus();
                        String w1 = null;
                        String w2 = null;
                        int difference = 0;
                        // For tiers 3000→"0.3", 10000→"1", 50000→"5" and a balance of 12000, w1
                        // ends as "1", then 50000 > 12000 sets w2 to "5" and difference to 38000.
                        for (WithdrawConfigBean module : modules) {
                            int coins = DeviceInfo.parseIntSafe(module.getGold());
                            if (balance < coins) {
                                w2 = module.getIncome();
                                difference = coins - balance;
                                break;
                            }
                            w1 = module.getIncome();
                        }
                        // A balance below every tier leaves w1 null, so the current cash stays 0;
                        // a balance at or above every tier leaves w2 null and difference 0.
                        float currentWithdrawCash = 0f;
                        float nextWithdrawCash = 0f;
                        if (w1 != null) {
                            currentWithdrawCash = DeviceInfo.parseFloatSafe(w1);
                        }
                        if (w2 != null) {
                            nextWithdrawCash = DeviceInfo.parseFloatSafe(w2);
                        }
                        WithdrawInfo withdrawInfo = new WithdrawInfo();
                        withdrawInfo.curWithdrawCash = currentWithdrawCash;
                        withdrawInfo.nextWithdrawCash = nextWithdrawCash;
                        withdrawInfo.nextWithdrawNeedCoins = difference;
                        callback.onWithdrawInfo(withdrawInfo);
                    } else {
                        // Reached when neither response yielded any tier.
                        callback.onMessage("parse error");
                    }
                }
            }
        });
    }

    /**
     * 显示提现页面
     *
     * @param activity    当前Activity
     * @param requestCode 请求码，自定义
     * @param callback    回调
     */
    public void showWithdrawPage(Activity activity, int requestCode, AbstractCallback callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        Logger.debug("ToSdk", new Object[]{TAG, "showWithdrawPage"});
        // Only an empty user key combined with a non-null callback reports the error and stops
        // here.
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserKey()) && callback != null) {
            callback.onError("appId为空, 未初始化");
            return;
        }
        // Callback and request code go into static fields so they outlive this call and can be
        // read by code outside this method.
        withdrawCallback = callback;
        this.requestCode = requestCode;
        ToWithdrawMainActivity.startSelf(activity, MODE_DEFAULT);
    }

    /**
     * 显示提现页面
     *
     * @param activity 当前Activity
     * @param callback 回调
     */
    public void showWithdrawPageDefault(Activity activity, @NonNull AbstractCallback callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        // Uses -1, the same value requestCode starts with.
        showWithdrawPage(activity, -1, callback);
    }

    /**
     * 打开app对应的任务列表页
     */
    public void openTaskCenter(Context context) {
        AppContext.getInstance().openPage(context, "4");
    }

    // 现金余额低于95时才可领取现金红包
    public boolean isCashRewardAvailable() {
        // For example, a cached cash balance of 94.99 makes the reward available, while 95.0 or
        // more does not.
        return UserInfoManager.getInstance().getCashBalance() < 95.0F;
    }

    /**
     * 显示现金红包
     */
    public void showCashReward(@NonNull Activity activity, @NonNull WithdrawListener listener) {
        // The overloads all funnel into showCashRewardFull, filling unspecified arguments with
        // defaults: amount -1, mode 10 and tabPosition -1.
        showCashRewardWithPosition(activity, -1, listener);
    }

    /**
     * 显示指定模式的现金红包
     */
    public void showCashRewardWithMode(@NonNull Activity activity, int mode, @NonNull WithdrawListener listener) {
        showCashRewardFull(activity, -1, mode, -1, listener);
    }

    /**
     * 显示自定义金额现金红包
     */
    public void showCashRewardWithAmount(@NonNull Activity activity, float amount, @NonNull WithdrawListener listener) {
        showCashRewardFull(activity, amount, 10, -1, listener);
    }

    /**
     * 显示自定义金额和模式的现金红包
     */
    public void showCashRewardWithAmountMode(@NonNull Activity activity, float amount, int mode, @NonNull WithdrawListener listener) {
        showCashRewardFull(activity, amount, mode, -1, listener);
    }

    /**
     * 显示自定义下面位置现金红包
     *
     * @param tabPosition tab位置
     */
    public void showCashRewardWithPosition(@NonNull Activity activity, int tabPosition, @NonNull WithdrawListener listener) {
        showCashRewardFull(activity, -1, 10, tabPosition, listener);
    }

    /**
     * 显示现金红包
     *
     * @param amount      金额
     * @param mode        模式
     * @param tabPosition tab位置
     */
    public void showCashRewardFull(@NonNull Activity activity, float amount, int mode, int tabPosition, @NonNull WithdrawListener listener) {
        // Checks run in order (init, user key, availability), and each failing check reports
        // through the listener except the init gate, which stays silent.
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        Logger.debug("ToSdk", new Object[]{TAG, "showCashReward"});
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserKey())) {
            Logger.info("ToSdk", "appId为空, 未初始化");
            if (listener != null) {
                listener.onMessage("初始化异常，appId为空");
            }
            return;
        }
        if (!isCashRewardAvailable()) {
            Logger.info("ToSdk", "cash reward is not available");
            if (listener != null) {
                listener.onMessage("cash reward is not available");
            }
            return;
        }
        // The listener is stored only after every check passes, so a rejected call leaves any
        // earlier static listener in place.
        rewardCallback = listener;

        // The regular reward dialog is shown only when valid user info exists and withdraw is
        // enabled; every other case gets the new-user dialog with type 1.
        if (UserInfoManager.getInstance().hasValidUserInfo()) {
            if (UserInfoManager.getInstance().isWithdrawEnabled()) {
                RewardReceiveDialog.show(activity, amount, mode, tabPosition);
            } else {
                ToWithdrawNewUserRewardDialog.show(activity, 1, amount, tabPosition);
            }
        } else {
            ToWithdrawNewUserRewardDialog.show(activity, 1, amount, tabPosition);
        }
    }

    /**
     * 显示现金余额
     */
    public void showCashBalance(@NonNull Activity activity, @NonNull AbstractCallback callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        // Passes -1 as the request code and, via showCashBalanceWithMode, -1 as the tab position.
        showCashBalanceWithMode(activity, -1, callback);
    }

    /**
     * 显示现金余额
     */
    public void showCashBalanceWithMode(Activity activity, int requestCode, AbstractCallback callback) {
        showCashBalanceFull(activity, requestCode, -1, callback);
    }

    /**
     * 显示现金余额
     *
     * @param tabPosition tab位置
     */
    public void showCashBalanceFull(Activity activity, int requestCode, int tabPosition, AbstractCallback callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        Logger.debug("ToSdk", new Object[]{TAG, "showCashBalance"});
        // Unlike showCashRewardFull, an empty user key here shows a toast and the callback is not
        // called.
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserKey())) {
            ToastUtils.show("appId为空, 未初始化");
            return;
        }
        this.withdrawCallback = callback;
        this.requestCode = requestCode;

        // Valid user info opens the balance dialog; otherwise the new-user dialog opens with type
        // 2, amount -1 and the caller's tab position.
        if (UserInfoManager.getInstance().hasValidUserInfo()) {
            ToWithdrawCashBalanceDialog.show(activity);
        } else {
            ToWithdrawNewUserRewardDialog.show(activity, 2, -1, tabPosition);
        }
    }

    /**
     * 刷新用户信息并返回现金余额
     */
    public void fetchCashBalance(CashBalanceCallback callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        ApiClient.fetchSysUserInfo(new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                // The cache is updated only when the reply parses; on a parse failure the callback
                // still fires, but with the previously cached balance.
                AdConfigResponse adConfigResponse = AdConfigResponse.parse(response);
                if (adConfigResponse != null) {
                    UserInfoManager.getInstance().setUserInfo(adConfigResponse);
                }
                if (callback != null) {
                    callback.onCashBalance(UserInfoManager.getInstance().getCashBalance());
                }
            }
        });
    }

    /**
     * 刷新用户信息并返回按金币比例换算后的余额
     */
    public void fetchUserInfo(ValueSetter callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        ApiClient.fetchSysUserInfo(new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.setText(errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                AdConfigResponse adConfigResponse = AdConfigResponse.parse(response);
                if (adConfigResponse != null) {
                    UserInfoManager.getInstance().setUserInfo(adConfigResponse);
                }
                if (callback != null) {
                    // The display value is derived from the cache just written, so it reflects
                    // this reply whenever parsing succeeded.
                    int userStatus = UserInfoManager.getInstance().getUserStatus();
                    // Gold goes back to caller units: with ratio 100 the divisor is 100, so a
                    // status of 1234 becomes 12.34; the string-built BigDecimal then truncates to
                    // two decimals instead of rounding.
                    float currentCash = new BigDecimal(String.valueOf(userStatus / (10000 / coinRatio))).setScale(2, BigDecimal.ROUND_DOWN).floatValue();

                    // Only at ratio 10000 are decimals dropped: a status of 1234 gives 1234.0,
                    // formatted as "1234"; the text is then parsed back into the float that is
                    // handed over.
                    String formatText = String.format(Locale.US, 10000 - coinRatio == 0 ? "%.0f" : "%.2f", currentCash);
                    callback.setValue(DeviceInfo.parseFloatSafe(formatText));
                }
            }
        });
    }

    /**
     * 刷新用户信息并返回用户状态
     */
    public void fetchUserState(UserInfoListener listener) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        ApiClient.fetchSysUserInfo(new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onError(errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                AdConfigResponse adConfigResponse = AdConfigResponse.parse(response);
                if (adConfigResponse != null) {
                    UserInfoManager.getInstance().setUserInfo(adConfigResponse);
                }
                if (listener != null) {
                    // The user state is built from the cache after the optional update above, so a
                    // failed parse reports the earlier state.
                    listener.onUserLoaded(getUserState());
                }
            }
        });
    }

    private UserInfo2 getUserState() {
        AdConfigResponse userInfo = UserInfoManager.getInstance().getUserInfo();
        // A user counts as logged in when the stored user info carries a non-empty user key; with
        // none stored, as not logged in.
        return new UserInfo2(userInfo != null && !TextUtils.isEmpty(userInfo.getUserKey()), userInfo);
    }

    /**
     * 获取金币奖励
     *
     * @param coins 奖励金币数
     */
    public void getCoinsReward(float coins, @NonNull FloatCallback callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        Logger.debug("ToSdk", new Object[]{TAG, "getCoinsReward"});
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserKey())) {
            ToastUtils.show("appId为空, 未初始化");
            return;
        }
        // Zero and negative amounts are both rejected, whereas doCheckIn accepts zero.
        if (coins <= 0) {
            if (callback != null) {
                callback.onMessage("领取金币必须大于0");
            }
            return;
        }
        String sign = UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getSign() : "";
        // Caller units go to server gold and are truncated by the int cast: with ratio 100, 1.5
        // becomes 150; with ratio 10000, 5.7 becomes 5.
        int rewardCoins = (int) (coins * (10000 / coinRatio));
        ApiClient.awardGold(UserInfoManager.getInstance().getUserKey(), sign, String.valueOf(rewardCoins), new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                ApiResponse res = ApiResponse.parse(response);
                if (res != null) {
                    UserInfoManager.getInstance().updateUserInfo(res);
                }
                // The callback gets the converted balance from the cache, computed the same way as
                // in fetchUserInfo.
                if (callback != null) {
                    int userStatus = UserInfoManager.getInstance().getUserStatus();
                    float currentCash = new BigDecimal(String.valueOf(userStatus / (10000 / coinRatio))).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                    String formatText = String.format(Locale.US, 10000 - coinRatio == 0 ? "%.0f" : "%.2f", currentCash);
                    callback.onFloat(DeviceInfo.parseFloatSafe(formatText));
                }
                // The app-wide balance refresh runs on every success, whether or not a callback
                // was given.
                AppContext.getInstance().refreshBalance();
            }
        });
    }

    /**
     * 消耗金币
     *
     * @param coins 消耗金币数
     */
    public void consumeCoins(float coins, @NonNull ImageLoader callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        // Zero and negatives are refused, but this method has no user-key check before contacting
        // the server.
        if (coins <= 0) {
            if (callback != null) {
                callback.loadImage("消耗金币必须大于0");
            }
            return;
        }
        Logger.debug("ToSdk", new Object[]{TAG, "consumeCoins"});
        String sign = UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getSign() : "";
        // Same truncating conversion as getCoinsReward, so fractional caller amounts below one
        // gold unit round down to 0.
        int useCoins = (int) (coins * (10000 / coinRatio));
        ApiClient.consumeGold(UserInfoManager.getInstance().getUserKey(), sign, String.valueOf(useCoins), new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.loadImage(errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                ApiResponse res = ApiResponse.parse(response);
                if (res != null) {
                    UserInfoManager.getInstance().updateUserInfo(res);
                }
                if (callback != null) {
                    int userStatus = UserInfoManager.getInstance().getUserStatus();
                    float currentCash = new BigDecimal(String.valueOf(userStatus / (10000 / coinRatio))).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                    String formatText = String.format(Locale.US, 10000 - coinRatio == 0 ? "%.0f" : "%.2f", currentCash);
                    // The converted balance after spending is delivered through setRadius, while
                    // errors go through loadImage.
                    callback.setRadius(DeviceInfo.parseFloatSafe(formatText));
                }
                AppContext.getInstance().refreshBalance();
            }
        });
    }

    /**
     * 每日签到
     *
     * @param checkInCoins 签到奖励
     * @param callback     回调
     */
    public void doCheckIn(float checkInCoins, ProgressCallback callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        Logger.debug("ToSdk", new Object[]{TAG, "doCheckIn"});
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserKey())) {
            ToastUtils.show("appId为空, 未初始化");
            return;
        }
        // Only negative amounts are refused; a check-in worth 0 coins is still sent.
        if (checkInCoins < 0) {
            if (callback != null) {
                callback.onMessage("签到金币必须大于等于0");
            }
            return;
        }
        String sign = UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getSign() : "";
        // A zero reward converts to "0" gold.
        int rewardCoins = (int) (checkInCoins * (10000 / coinRatio));
        ApiClient.checkInWithAward(UserInfoManager.getInstance().getUserKey(), sign, String.valueOf(rewardCoins), new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                ApiResponse res = ApiResponse.parse(response);
                // The callback fires only when the reply parses, so an unparseable success leaves
                // the caller without any answer; no balance refresh follows either.
                if (res != null) {
                    UserInfoManager.getInstance().updateUserInfo(res);
                    if (callback != null) {
                        int userStatus = UserInfoManager.getInstance().getUserStatus();
                        float currentCash = new BigDecimal(String.valueOf(userStatus / (10000 / coinRatio))).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                        String formatText = String.format(Locale.US, 10000 - coinRatio == 0 ? "%.0f" : "%.2f", currentCash);
                        // Progress comes straight from the parsed reply, and the balance from the
                        // cache it just updated.
                        callback.onProgress(res.getProgress(), DeviceInfo.parseFloatSafe(formatText));
                    }
                }
            }
        });
    }

    /**
     * 微信登陆成功回调
     *
     * @param listener 登录成功后回调用户状态
     */
    public void registerWxLoginListener(UserInfoCallback listener) {
        // Each call replaces wxLoginReceiver with a new receiver.
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        // Fires on the next local broadcast with action "action_wx_login" and reports the cached
        // user state.
        wxLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listener != null) {
                    listener.onUserInfo(getUserState());
                }
                // The receiver unregisters itself after the first delivery and clears the field,
                // so the listener is called at most once per registration.
                LocalBroadcastManager.getInstance(ActivityStack.getApplication()).unregisterReceiver(wxLoginReceiver);
                wxLoginReceiver = null;
            }
        };
        // Registered on the application-scoped LocalBroadcastManager, so only broadcasts sent
        // through that same manager in this process reach it.
        LocalBroadcastManager.getInstance(ActivityStack.getApplication()).registerReceiver(wxLoginReceiver,
                new IntentFilter("action_wx_login"));
    }

    public void queryGold(@NonNull IntCallback callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        ApiClient.fetchCommonUserGold(new Callback2<String>() {
            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // optInt yields 0 when "gold" is absent or not numeric, so a missing field
                    // looks like a zero balance.
                    int gold = obj.optInt("gold");
                    if (callback != null) {
                        callback.onInt(gold);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are reported through the callback's message.
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onMessage(errorMessage);
                }
            }
        });
    }

    public void queryGoldByType(int goldType, @NonNull IntCallback callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        // Same reply handling as queryGold, with the gold type passed through to the server.
        ApiClient.handleCommonUserGold(goldType, new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int gold = obj.optInt("gold");
                    if (callback != null) {
                        callback.onInt(gold);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static slots filled by the screen-opening methods; each new call overwrites the previous
     * value.
     */
    public static WithdrawListener rewardCallback;
    public static AbstractCallback withdrawCallback;

    public void openLotteryActivity(Activity activity) {
        // This path has no init gate, and errors surface as a toast instead of through a callback.
        ApiClient.fetchDrawConfig(new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Logger.debug("ToSdk", new Object[]{TAG, "failMsg = " + errorMessage});
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(int code, String response) {
                LotteryActivityConfig activityConfig = LotteryActivityConfig.parse(response);

                // The screen is started only when the config parsed and the activity is not
                // finishing, because the reply can arrive after the caller has begun closing.
                if (activityConfig != null && !activity.isFinishing()) {
                    ToLotteryActivity.startSelf(activity, activityConfig);
                    return;
                }
                Logger.debug("ToSdk", new Object[]{TAG, "activityConfig为空"});
            }
        });
    }

    public void resetCoinBalance(DimenUtil callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        ApiClient.clearCommonUserGold(new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.showToast(errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                // The cached status is zeroed locally without reading the reply, and the app-wide
                // balance refresh follows.
                UserInfoManager.getInstance().setUserStatus(0);
                if (callback != null) {
                    callback.refresh();
                }
                AppContext.getInstance().refreshBalance();
            }
        });
    }

    public void fetchWithdrawRecordsByPage(int page, UserIdCallback resultCallback) {
        // Sends the app id and the page number; the reply is parsed as a user active record rather
        // than a list.
        ApiClient.reportUserActiveValue(UserInfoManager.getInstance().getAppId(), page, new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onUserId(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                UserActiveRecord userId = UserActiveRecord.parse(response);
                // When the reply cannot be parsed, neither callback method is invoked.
                if (userId != null) {
                    if (resultCallback != null) {
                        // The pair holds the active day count first and the value second.
                        IntPair pair = new IntPair(userId.getActiveDayCount(), userId.getValue());
                        resultCallback.onPairResult(pair);
                    }
                }
            }
        });
    }

    public void fetchWithdrawRecords(UserIdCallback resultCallback) {
        // Same handling as the paged variant, without a page argument.
        ApiClient.fetchUserActiveValue(UserInfoManager.getInstance().getAppId(), new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onUserId(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                UserActiveRecord userId = UserActiveRecord.parse(response);
                if (userId != null) {
                    if (resultCallback != null) {
                        IntPair pair = new IntPair(userId.getActiveDayCount(), userId.getValue());
                        resultCallback.onPairResult(pair);
                    }
                }
            }
        });
    }

    public void submitNumber(String key, double value, GenericCallback<Double> callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        // An empty or null key is refused before any request, with both a callback message and a
        // debug log.
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onMessage("key is empty!");
            }
            Logger.debug("ToSdk", new Object[]{TAG, "key is empty!"});
            return;
        }
        ApiClient.handleCommonUserNum(key, value, new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // optDouble yields NaN when "num" is missing or not numeric, and the result is
                    // boxed into a Double.
                    Double num = obj.optDouble("num");
                    if (callback != null) {
                        callback.onResult(num);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void fetchNumber(String key, GenericCallback<Double> callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onMessage("key is empty!");
            }
            Logger.debug("ToSdk", new Object[]{TAG, "key is empty!"});
            return;
        }
        ApiClient.fetchCommonUserNum(key, new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Same NaN behaviour for a missing "num" as in submitNumber.
                    Double num = obj.optDouble("num");
                    if (callback != null) {
                        callback.onResult(num);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setCommonUserConfig(String key, String value, GenericCallback<String> callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        // Only the key is validated; the value is sent as given.
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onMessage("key is empty!");
            }
            Logger.debug("ToSdk", new Object[]{TAG, "key is empty!"});
            return;
        }
        ApiClient.setCommonUserConfig(key, value, new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // optString returns an empty string when "config" is absent, so the callback
                    // cannot tell that apart from a stored empty value.
                    String config = object.optString("config");
                    if (callback != null) {
                        callback.onResult(config);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void fetchConfig(String key, GenericCallback<String> callback) {
        if (!initSuccess) {
            Logger.debug("ToSdk", new Object[]{TAG, "mInitSuccess failed"});
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onMessage("key is empty!");
            }
            Logger.debug("ToSdk", new Object[]{TAG, "key is empty!"});
            return;
        }
        ApiClient.fetchCommonUserConfig(key, new Callback2<String>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Same empty-string fallback for a missing "config" as in setCommonUserConfig.
                    String config = object.optString("config");
                    if (callback != null) {
                        callback.onResult(config);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static String getCoinText() {
        // A null or empty coin text falls back to the SDK's default string resource, read through
        // the application context.
        return TextUtils.isEmpty(coinText) ? ActivityStack.getApplication().getString(R.string.to_wd_default_coin_text) : coinText;
    }

    public static Drawable getCoinIcon() {
        // -1 selects the bundled default coin drawable; any other value is used as a resource id.
        int iconRes = coinIconRes == -1 ? R.drawable.to_ic_wd_coin : coinIconRes;
        try {
            return ContextCompat.getDrawable(ActivityStack.getApplication(), iconRes);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
