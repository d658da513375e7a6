/*
 * Bridges app events to the AppLogSdk and DeviceInfo classes. init builds a TimedTextModel from
 * the jrtt app id and channel and passes it to DeviceInfo.setup. It then registers activity
 * callbacks that forward resume and pause, and reports the result. onExit, purchase and register
 * call init(false) first. onExit and purchase are each sent at most once across launches, through
 * flags kept in the "sp_name_action" preferences; register fires on every call and startApp does
 * nothing.
 */
package app.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import app.base2.ActivityStack;
import app.device.Logger;
import app.device.SpHelper;
import app.thirdparty.applog.AppLogSdk;
import app.thirdparty.applog.DeviceInfo;
import app.thirdparty.applog.ErrorCallback;
import app.thirdparty.applog.TimedTextModel;

public final class JrttAction extends BaseChannel {
    public static final String ACTION_NAME = "ACTION_SDK_JRTT";

    public JrttAction(SdkConfig2 config) {
        super(config);
    }

    @Override
    public void init(boolean checkPermission) {
        if (initialized) {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "已经初始化!");
            return;
        }
        if (checkPermission) {
            if (!hasPhoneStatePermission()) {
                return;
            }
        }
        if (TextUtils.isEmpty(config.jrttAppId)) {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "今日头条appId为空!");
            report(false, "今日头条appId为空!");
            return;
        }
        try {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "初始化今日头条回传SDK Begin");
            TimedTextModel model = new TimedTextModel(config.jrttAppId, config.channel);
            model.setLogLevel(0);
            // The error callback is attached only when Logger.isDebug() is true, and it just logs
            // the message under the "AppLog" tag.
            if (Logger.isDebug()) {
                //设置自定义错误上报获取
                model.setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(String errorMessage, Throwable e) {
                        Logger.debug("AppLog", "TO_ACTION", errorMessage);
                    }
                });
            }
            model.setDebug(true);
            // If setup or lifecycle registration throws NoClassDefFoundError, initialized stays
            // false and the next event method retries init.
            DeviceInfo.setup(ActivityStack.getApplication(), model);
            registerLifecycle(ActivityStack.getApplication());
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "初始化今日头条回传SDK End");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, e.getMessage());
            report(false, "NoClassDefFoundError，请检查[RangersAppLog-Lite-cn-5.3.0.aar]资源文件是否缺失");
            return;
        }
        initialized = true;
        report(true, "");
    }

    @Override
    public void startApp() {
        //无
    }

    @Override
    public void onExit() {
        init(false);
        try {
            // The flag is written only after AppLogSdk.onExit returns, so a NoClassDefFoundError
            // leaves it false and a later call tries again.
            boolean eventActive = SpHelper.getSp("sp_name_action")
                    .getBoolean("sp_key_event_active_app", false);
            //事件是否被调用过
            if (eventActive) {
                Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onEventActive已经被调用过!");
                return;
            }
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onEventActive");
            AppLogSdk.onExit("", true);
            SpHelper.getSp("sp_name_action").putBoolean("sp_key_event_active_app", true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, e.getMessage());
        }
    }

    @Override
    public void purchase() {
        init(false);
        // Unlike onExit, this flag is read outside the try. It is still written only after
        // AppLogSdk.onPurchase succeeds.
        boolean eventPurchase = SpHelper.getSp("sp_name_action")
                .getBoolean("sp_key_event_purchase", false);
        //事件是否被调用过
        if (eventPurchase) {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onEventPurchase已经被调用过!");
            return;
        }
        try {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onEventPurchase");
            // Every purchase reports the same fixed arguments, whatever the actual order was.
            AppLogSdk.onPurchase("gift", "flower", "008", 1, "wechat", "¥", true, 1);
            SpHelper.getSp("sp_name_action").putBoolean("sp_key_event_purchase", true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, e.getMessage());
        }
    }

    @Override
    public void register() {
        init(false);
        try {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onEventRegister");
            // There is no persisted flag here, so each register call sends an event.
            AppLogSdk.onRegister("wechat", true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, e.getMessage());
        }
    }

    /**
     * Static; a null application registers nothing. Only resume and pause are forwarded to
     * DeviceInfo, and the other callbacks are empty. Each call adds a new callback object, so two
     * calls would forward every resume and pause twice. The initialized guard in init limits this
     * to one call per instance.
     */
    public static void registerLifecycle(Application application) {
        if (application == null) {
            return;
        }

        //界面恢复、暂停时通知统计SDK
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.debug("ToSdk", "TO_ACTION", "onActivityResumed");
                DeviceInfo.onActivityResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.debug("ToSdk", "TO_ACTION", "onActivityPaused");
                DeviceInfo.onActivityPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

        });
    }
}
