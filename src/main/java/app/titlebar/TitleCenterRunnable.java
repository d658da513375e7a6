/*
 * Recentres a progress view's title when its last line is ellipsized: it measures the title text
 * and shifts the title by half the width the text leaves unused.
 */
package app.titlebar;

import android.text.Layout;

import com.bytedance.bdp.appbase.uicomponents.titlebar.TitleBarProgressView;

public class TitleCenterRunnable implements Runnable {
    public final TitleBarProgressView progressView;

    public TitleCenterRunnable(TitleBarProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void run() {
        Layout layout = TitleBarProgressView.getTitleView(progressView).getLayout();
        // The layout is null until the title view has been laid out, and in that case nothing
        // happens.
        if (layout != null) {
            final int lineCount = layout.getLineCount();

            if (layout.getEllipsisCount(lineCount - 1) > 0) {
                final CharSequence text = layout.getText();

                int ellipsizedWidth = Math.round(TitleBarProgressView.getTitleView(progressView).getPaint().measureText(text.toString()));

                final int layoutWidth = TitleBarProgressView.getTitleView(progressView).getWidth();
                // For example, a view width of 300 and a text width of 240 give a shift of 30;
                // text as wide as the view or wider is not shifted.
                if (layoutWidth > ellipsizedWidth) {
                    // Shift the ellipsized title by half of the spare width so it stays centred.
                    int dx = (layoutWidth - ellipsizedWidth) / 2;
                    TitleBarProgressView.shiftTitle(progressView, dx);
                }
            }
        }
    }
}
