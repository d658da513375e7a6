/*
 * Reports attribution events through ApiClient callbacks instead of a vendor SDK. Each lifecycle
 * hook logs and forwards one fixed event name to ApiClient.reportCallbackEvent. init only marks
 * the channel ready and, when the device needs an OAID, waits for one before reporting the
 * integration result.
 */
package app.channel;

import android.os.CountDownTimer;
import android.text.TextUtils;

import app.base2.ActivityStack;
import app.data.model.ApiClient;
import app.device.Logger;
import com.to.base.common.MachineUtils;

public final class ApiAction extends BaseChannel {
    public static final String ACTION_NAME = "ACTION_API";

    public ApiAction(SdkConfig2 config) {
        super(config);
    }

    @Override
    public void init(boolean checkPermission) {
        // Repeat calls return here, so at most one polling timer starts per instance.
        if (initialized) {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "已经初始化!");
            return;
        }
        Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "init");
        // This is set before the OAID wait, so the channel counts as initialized even if the OAID
        // never arrives. When no OAID is needed, neither success nor failure is reported.
        initialized = true;

        if (MachineUtils.needsOaid(ActivityStack.getApplication())) {
            //等待OAID返回
            new CountDownTimer(5000, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!TextUtils.isEmpty(ApiClient.oaid)) {
                        Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "API归因集成成功", "OAID = " + ApiClient.oaid);
                        report(true, "");
                        // Cancelling here stops onFinish from also reporting a failure after the
                        // success.
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    Logger.error("ToSdk", "TO_ACTION", ACTION_NAME, "API归因集成 OAID为空");
                    report(false, "OAID为空");
                }
            }.start();
        }
    }

    @Override
    public void startApp() {
        Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onEventStartApp");
        sendApiAction("startApp");
    }

    @Override
    public void onExit() {
        Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onEventActive");
        // onExit sends the "activate" event name, not an exit event.
        sendApiAction("activate");
    }

    @Override
    public void purchase() {
        Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onEventPurchase");
        sendApiAction("purchase");
    }

    @Override
    public void register() {
        Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onEventRegister");
        sendApiAction("register");
    }

    private void sendApiAction(String eventType) {
        ApiClient.reportCallbackEvent(eventType, null);
    }
}
