/*
 * Shows toasts on the looper it is built with. UpdateTask sends its failure text here from its own
 * thread, and any message whose obj is not a non-empty String is ignored.
 */
package download.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import shell.common.kit.app.AppGlobals;
import app.ui.toast.NoticeMaker;

public class MessageHandler extends Handler {
    public MessageHandler(UpdateTask task, Looper mainLooper) {
        super(mainLooper);
    }

    @Override
    public void handleMessage(Message msg) {
        String text = null;
        if (msg.obj instanceof String) {
            text = (String) msg.obj;
        }
        if (!TextUtils.isEmpty(text)) {
            NoticeMaker.makeText(AppGlobals.appContext, text).show();
        }
    }
}
