/*
 * Handler that turns message 1 into a loading-timeout callback for the BookDirectory it serves,
 * reached through that directory's readerHook chain. The directory is held only weakly, so queued
 * delayed messages do not keep it alive.
 */
package app.reader.menu2;

import android.os.Handler;
import android.os.Message;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import java.lang.ref.WeakReference;

public class AdListener extends Handler {
    public WeakReference<BookDirectory> activity;

    public AdListener(BookDirectory loadingLayout) {
        activity = new WeakReference<>(loadingLayout);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity != null) {
            BookDirectory loadingLayout = activity.get();
            if (loadingLayout != null && msg.what == 1) {
                // Drops any other queued timeout messages, so one burst of scheduled timeouts
                // fires the callback once.
                loadingLayout.handler.removeMessages(1);
                if (loadingLayout.readerHook != null && loadingLayout.readerHook.listener.outer.loadingListener != null) {
                    loadingLayout.readerHook.listener.outer.loadingListener.onLoadingTimeout();
                }
            }
        }
    }
}
