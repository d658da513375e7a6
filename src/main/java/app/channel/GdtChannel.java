/*
 * Reports actions to the GDT action SDK. init refuses to run twice, requires a user action set id
 * and a secret key, and reports success or failure through BaseChannel.report. Event methods log a
 * tag before calling the SDK, and each catches NoClassDefFoundError so an absent SDK class is
 * logged instead of crashing the app.
 */
package app.channel;

import android.text.TextUtils;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import app.base2.ActivityStack;
import app.device.Logger;

public final class GdtChannel extends BaseChannel {

    public static final String CHANNEL_NAME = "ACTION_SDK_GDT";

    public GdtChannel(SdkConfig2 config) {
        super(config);
    }

    @Override
    public void startApp() {
        try {
            Logger.debug("ToSdk", ChannelManager.TAG, CHANNEL_NAME, "onEventStartApp");
            // Fails with NoClassDefFoundError if the SDK classes are not on the classpath at
            // runtime; the catch below turns that into a log line.
            GDTAction.logAction("START_APP");
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
            Logger.debug("ToSdk", ChannelManager.TAG, CHANNEL_NAME, error.getMessage());
        }
    }

    @Override
    public void init(boolean isReInit) {
        // initialized becomes true only after GDTAction.init returns, so any failed attempt can be
        // retried by calling init again.
        if (initialized) {
            Logger.debug("ToSdk", ChannelManager.TAG, CHANNEL_NAME, "已经初始化!");
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so either missing value stops init before
        // the SDK is touched.
        if (TextUtils.isEmpty(config.gdtUserActionSetId)
                || TextUtils.isEmpty(config.gdtAppSecretKey)) {
            Logger.debug("ToSdk", ChannelManager.TAG, CHANNEL_NAME,
                    "广点通userActionSetId或appSecretKey为空!");
            report(false, "广点通userActionSetId或appSecretKey为空!");
            return;
        }
        try {
            Logger.debug("ToSdk", ChannelManager.TAG, CHANNEL_NAME, "初始化广点通回传SDK Begin");
            GDTAction.init(ActivityStack.getApplication(), config.gdtUserActionSetId,
                    config.gdtAppSecretKey, config.channel);
            Logger.debug("ToSdk", ChannelManager.TAG, CHANNEL_NAME, "初始化广点通回传SDK End");
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
            Logger.debug("ToSdk", ChannelManager.TAG, CHANNEL_NAME, error.getMessage());
            report(false, "NoClassDefFoundError，请检查[GDTActionSDK.min.1.6.5.aar]资源文件是否缺失");
            // Returning here leaves initialized false and skips the success report below.
            return;
        }
        // 初始化成功
        initialized = true;
        report(true, "");
    }

    @Override
    public void purchase() {
        // purchased is set before the try block, so only the first call gets past this check, even
        // if that call throws.
        if (purchased) {
            Logger.debug("ToSdk", ChannelManager.TAG, CHANNEL_NAME, "onEventPurchase已经被调用过!");
            return;
        }
        purchased = true;
        try {
            Logger.debug("ToSdk", ChannelManager.TAG, CHANNEL_NAME, "onEventPurchase");
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
            Logger.debug("ToSdk", ChannelManager.TAG, CHANNEL_NAME, error.getMessage());
        }
    }

    @Override
    public void register() {
        try {
            Logger.debug("ToSdk", ChannelManager.TAG, CHANNEL_NAME, "onEventRegister");
            // Registration is sent with the method "wechat" and a success flag of true.
            ActionUtils.onRegister("wechat", true);
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
            Logger.debug("ToSdk", ChannelManager.TAG, CHANNEL_NAME, error.getMessage());
        }
    }

    /**
     * Exiting takes no action for this channel.
     */
    @Override
    public void onExit() {

    }
}
