/*
 * Bridges purchase and register events to the PAPAction SDK. init passes the pdd app id and secret
 * from the shared config to PAPAction.init and reports success or failure. purchase and register
 * call init(false) first and then fire one PAPActionHelper event each, catching
 * NoClassDefFoundError so a missing library is only logged. startApp and onExit do nothing.
 */
package app.channel;

import android.text.TextUtils;

import app.base2.ActivityStack;
import app.device.Logger;
import com.xunmeng.pap.action.PAPAction;
import com.xunmeng.pap.action.PAPActionHelper;

public class PddAction extends BaseChannel {
    public static final String ACTION_NAME = "ACTION_SDK_PDD";

    public PddAction(SdkConfig2 config) {
        super(config);
    }

    @Override
    public void init(boolean checkPermission) {
        if (initialized) {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "已经初始化!");
            return;
        }
        // checkPermission is not consulted here, unlike the other channels. A missing id or secret
        // reports failure on every event call, because initialized stays false.
        if (TextUtils.isEmpty(config.pddAppId) || TextUtils.isEmpty(config.pddAppSecret)) {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "拼多多pddAppId或pddAppSecret为空!");
            report(false, "拼多多pddAppId或pddAppSecret为空!");
            return;
        }
        try {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "初始化拼多多回传SDK Begin");
            PAPAction.init(ActivityStack.getApplication(), config.pddAppId, config.pddAppSecret, true);
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "初始化拼多多回传SDK End");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, e.getMessage());
            report(false, "NoClassDefFoundError，请检查[pap_trans_0.0.4.aar]资源文件是否缺失");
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
        //无
    }

    @Override
    public void purchase() {
        init(false);
        try {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onEventPurchase");
            // Every purchase sends the same fixed arguments, and the event is attempted even if
            // init failed above.
            PAPActionHelper.onEventOrderWay(0, 1L, true);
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
            PAPActionHelper.onEventRegister(0, true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, e.getMessage());
        }
    }
}
