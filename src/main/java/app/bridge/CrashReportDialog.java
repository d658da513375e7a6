/*
 * Runnable that, when run, opens an option dialog on the given activity, with the exceptionMessage
 * string from the cross-process entity appended to fixed text.
 */
package app.bridge;

import android.app.Activity;

import app.host.core.callback.OptionCallback;
import app.host.bridge.MiniAppHostFacade;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;

/**
 * Shows the crash message of the mini app process in a dialog.
 */
public final class CrashReportDialog implements Runnable {
    public final Activity activity;
    public final CrossProcessDataEntity entity;

    public CrashReportDialog(Activity activity, CrossProcessDataEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void run() {
        // The body text says the dialog is shown only on the local_test channel. Only the confirm
        // label is non-null, and the callback ignores the chosen index.
        MiniAppHostFacade.getInstance().showOptionDialog(
                activity,
                null,
                "小程序进程 Crash",
                "此消息仅在 local_test 渠道下展示。\nCrash信息：\n"
                        + entity.getString("exceptionMessage"),
                false,
                null,
                null,
                "确定",
                null,
                new OptionCallback<Integer>() {
                    @Override
                    public void onResult(Integer index) {
                    }
                });
    }
}
