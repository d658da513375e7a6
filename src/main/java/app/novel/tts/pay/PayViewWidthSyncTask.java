/*
 * Runnable that, when run, gives the pay view's first aligned view a minimum width equal to its
 * first anchor view's current width.
 */
package app.novel.tts.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayViewWidthSyncTask implements Runnable {
    public final PayMultiView payView;

    public PayViewWidthSyncTask(PayMultiView view) {
        this.payView = view;
    }

    @Override
    public void run() {
        payView.firstAlignedView.setMinimumWidth(payView.firstAnchorView.getWidth());
    }
}
