/*
 * Reads widthSourceView's width only when run, so it must run after layout; before layout the
 * width is 0, and the minimum width becomes 0.
 */
package app.novel.tts.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * 使 minWidthView 的最小宽度与 widthSourceView 的宽度一致
 */
public class PayMultiMinWidthRunnable implements Runnable {

    public final PayMultiView multiView;

    public PayMultiMinWidthRunnable(PayMultiView multiView) {
        this.multiView = multiView;
    }

    @Override
    public void run() {
        multiView.minWidthView.setMinimumWidth(multiView.widthSourceView.getWidth());
    }
}
