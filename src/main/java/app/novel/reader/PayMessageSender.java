/*
 * Turns an offline-size request result into messages on the activity's handler: what 2 when the
 * result is empty, and what 4 carrying the OfflineSize on success.
 */
package app.novel.reader;

import android.os.Message;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

import app.promo.model.OfflineSize;
import app.novel.net.callback.TaskCallback;

public class PayMessageSender implements TaskCallback {
    public final PayDownloadCoreStoryActivity activity;

    public PayMessageSender(PayDownloadCoreStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message obtain = Message.obtain();
        obtain.what = 2;
        this.activity.handler.sendMessage(obtain);
    }

    @Override
    public void onSuccess(Object obj) {
        OfflineSize offlineSize = (OfflineSize) obj;
        Message obtain = Message.obtain();
        obtain.what = 4;
        obtain.obj = offlineSize;
        this.activity.handler.sendMessage(obtain);
    }
}
