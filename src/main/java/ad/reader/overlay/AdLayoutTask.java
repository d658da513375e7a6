/*
 * Lays out the chapter-tail ad: it resets the tail manager, sizes and positions the tail layout
 * from the current page state, moves the ad view into it and schedules a refresh 200 ms later.
 */
package ad.reader.overlay;

import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.layout.LayoutMetrics;

public class AdLayoutTask implements Runnable {
    public final ChapterTailAdManager host;
    public final FBReader reader;

    public AdLayoutTask(ChapterTailAdManager host, FBReader reader) {
        this.host = host;
        this.reader = reader;
    }

    @Override
    public void run() {
        // The reset runs before the early returns, so the tail is marked not ready even when
        // nothing is attached.
        ChapterTailAdManager.setTailAdReady(this.host, false);
        this.host.chapterIndex = 0;
        if (host.adView == null) {
            return;
        }
        RelativeLayout adRoot = this.reader.getChapterTailLayout();
        if (adRoot == null) {
            return;
        }
        adRoot.removeAllViews();
        RelativeLayout.LayoutParams readerParams = (RelativeLayout.LayoutParams) adRoot.getLayoutParams();
        this.host.viewHeight = this.host.getTailOffset(LayoutMetrics.getCurrentPageState());
        // The height comes from the manager, while the top margin is the tail height converted
        // against the reader height.
        readerParams.height = this.host.getTailViewHeight();
        int offset = this.host.getTailHeight(LayoutMetrics.getCurrentPageState());
        readerParams.setMargins(0, this.host.offsetByReaderHeight(offset), 0, 0);
        if(host.adView != null) {
            // A view that still has a parent cannot be added again, so it is first removed from
            // its RelativeLayout parent.
            if (host.adView.getParent() != null) {
                if (host.adView.getParent() instanceof RelativeLayout) {
                    ((RelativeLayout) host.adView.getParent()).removeView(host.adView);
                }
            }
        }
        if(host.adView != null) {
            adRoot.addView(host.adView);
            adRoot.setVisibility(View.VISIBLE);
            adRoot.setLayoutParams(readerParams);

            if (host.refreshTask != null) {
                host.adView.postDelayed(host.refreshTask, 200);
            }
            this.host.setTailState(0);
        }
        WindowManager.LayoutParams winAttr = this.reader.getWindow().getAttributes();
        this.reader.getWindow().setAttributes(winAttr);
    }
}
