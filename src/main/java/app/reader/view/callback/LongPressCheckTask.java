/*
 * Notifies the view's edge listener when the list sits at its top or bottom. The two checks are
 * independent, so both callbacks run when both tests pass.
 */
package app.reader.view.callback;

import app.reader.util.ReaderUtils;

public class LongPressCheckTask implements Runnable {
    public final ReaderTouchListener touchListener;

    public LongPressCheckTask(ReaderTouchListener touchListener2) {
        this.touchListener = touchListener2;
    }

    @Override
    public void run() {
        if (ReaderUtils.isAtTop(this.touchListener.view.recyclerView)) {
            if (this.touchListener.view.edgeListener != null) {
                this.touchListener.view.edgeListener.onReachTop();
            }
        }
        if (ReaderUtils.isAtBottom(this.touchListener.view.recyclerView) && this.touchListener.view.edgeListener != null) {
            this.touchListener.view.edgeListener.onReachBottom();
        }
    }
}
