/*
 * Result listener for a verification submission that updates the owning dialog. Both outcomes set
 * its status to 1 and show a message, and success also schedules the dialog's dismissal after its
 * animations. The verify type it reports depends on the entry source stored in the dialog.
 */
package app.zenvario.dialog;

import com.tt.minigame.R;

import app.activity.proxy.health.verify.VerifyCallbacks;
import app.bridge.ThreadUtils2;

public class VerifyResultHandler implements VerifyCallbacks.ResultListener {
    public final BaseListener dialog;

    public VerifyResultHandler(BaseListener dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onVerifyPassed() {
        if (this.dialog.isStopped(true)) {
            return;
        }
        BaseListener.setStatus(this.dialog, 1);
        BaseListener baseListener = this.dialog;
        BaseListener.showMessage(baseListener, baseListener.getString(R.string.microapp_g_health_vi_res_succeed));
        // The delay covers both animations plus one second; for example, animations of 300 ms and
        // 400 ms give 1700 ms.
        long delay = BaseListener.getFirstAnim(this.dialog).getDuration() + 1000L + BaseListener.getSecondAnim(this.dialog).getDuration();
        Runnable dismissTask = new Runnable() {
            @Override
            public void run() {
                // Checked again when the task runs, since the dialog's state can change during the
                // delay.
                if (VerifyResultHandler.this.dialog.isStopped(false)) {
                    return;
                }
                VerifyResultHandler.this.dialog.dismissAllowingStateLoss();
            }
        };
        ThreadUtils2.postDelayed(dismissTask, delay);
    }

    @Override
    public void onVerifyFailed(String msg) {
        if (this.dialog.isStopped(true)) {
            return;
        }
        BaseListener.setStatus(this.dialog, 1);
        BaseListener.showMessage(this.dialog, msg);
    }

    @Override
    public String getVerifyType() {
        // Only "duration" maps to "normal"; null or any other source maps to "payment".
        return "duration".equals(BaseListener.getFrom(this.dialog)) ? "normal" : "payment";
    }
}
