/*
 * Shows a one-button confirmation dialog with the given message unless the host activity
 * intercepts it. When run, it first offers the message to the activity's HostActivity delegate. A
 * dialog is requested through MiniAppHostFacade only when that delegate is absent or declines, and
 * its confirm button is wired to a ModeSwitchListener for the same activity.
 */
package app.bridge;

import com.tt.miniapp.R;

import app.host.core.ActivityDelegate;
import app.host.core.AppActivity2;
import app.host.bridge.MiniAppHostFacade;
import app.host.core.util.DisplayUtil;
import app.host.core.log.EventLogger;
import app.activity.proxy.HostActivity;

/**
 * 未被拦截时展示确认弹窗
 */
public final class ConfirmDialogTask implements Runnable {
    public final AppActivity2 appActivity;
    public final String suffix;
    public final boolean forceRefresh;
    public final StringBuilder message;

    public ConfirmDialogTask(AppActivity2 appActivity, StringBuilder message, boolean forceRefresh, String suffix) {
        this.appActivity = appActivity;
        this.message = message;
        this.forceRefresh = forceRefresh;
        this.suffix = suffix;
    }

    @Override
    public void run() {
        // Showing is the default, and a finishing activity skips the interception check, so the
        // dialog is still requested for it.
        boolean canShow = true;

        if (!this.appActivity.isFinishing()) {
            ActivityDelegate appActivityDelegate = this.appActivity.getActivityDelegate();
            // A true result means the host handled the message itself, so no dialog is shown.
            if (appActivityDelegate != null && ((HostActivity) appActivityDelegate).interceptDialog(message.toString(), this.forceRefresh)) {
                canShow = false;
            }
        }

        if (canShow) {
            AppActivity2 appActivity = this.appActivity;
            // The message is read from the StringBuilder at run time, so text appended to it
            // before the task runs is included.
            String msg = message.toString();
            String suffix = this.suffix;

            StringBuilder sb = new StringBuilder(msg);
            // In debug mode the suffix follows a colon. For example, "Load failed" and
            // "E12" give "Load failed:E12".
            if (EventLogger.isDebugEnabled()) {
                sb.append(":");
                sb.append(suffix);
            }

            String content = sb.toString();
            // Only the content and the confirm button label are filled in; the other slots are
            // passed as null.
            MiniAppHostFacade.getInstance().showOptionDialog(appActivity,
                null,
                null,
                content,
                false,
                null,
                null,
                DisplayUtil.getString(R.string.microapp_m_confirm),
                null,
                new ModeSwitchListener(appActivity));
        }
    }
}
