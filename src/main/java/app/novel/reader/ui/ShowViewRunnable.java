/*
 * Makes the bar's normal text visible and calls crossFade with false, the opposite of the true
 * used when the bonus animation starts.
 */
package app.novel.reader.ui;

import android.view.View;

public class ShowViewRunnable implements Runnable {
    public final ShowBottomTask holder;

    @Override
    public void run() {
         holder.bottomBar.normalText.setVisibility(View.VISIBLE);
         NovelBottomBar.crossFade(holder.bottomBar, false);
    }

    public ShowViewRunnable(ShowBottomTask holder) {
        this.holder = holder;
    }
}
