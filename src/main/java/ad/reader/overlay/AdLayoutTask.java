package ad.reader.overlay;

import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.layout.LayoutMetrics;

/**
 * Runs on the UI thread and places the tail view into the reader layout with a computed height and
 * top margin.
 */
public class AdLayoutTask implements Runnable {
    public final ChapterTailAdManager host;
    public final FBReader reader;

    public AdLayoutTask(ChapterTailAdManager host, FBReader reader) {
        this.host = host;
        this.reader = reader;
    }

    @Override
    public void run() {
        // The unlock and the chapterIndex reset come before the null checks, so they happen even
        // when nothing gets laid out.
        ChapterTailAdManager.setLocked(this.host, false);
        this.host.chapterIndex = 0;
        if (host.tailView == null) {
            return;
        }
        RelativeLayout adRoot = this.reader.j0();
        if (adRoot == null) {
            return;
        }
        adRoot.removeAllViews();
        RelativeLayout.LayoutParams readerParams = (RelativeLayout.LayoutParams) adRoot.getLayoutParams();
        // Height and margin both depend on the current layout mode; the top margin is scaled
        // before it is applied.
        this.host.viewHeight = this.host.getTailOffset(LayoutMetrics.getLayoutMode());
        readerParams.height = this.host.getTailViewHeight();
        int offset = this.host.computeOffset(LayoutMetrics.getLayoutMode());
        readerParams.setMargins(0, this.host.scaleOffset(offset), 0, 0);
        if(host.tailView != null) {
            // Only a RelativeLayout parent is detached. The tail view must have no parent before
            // addView.
            if (host.tailView.getParent() != null) {
                if (host.tailView.getParent() instanceof RelativeLayout) {
                    ((RelativeLayout) host.tailView.getParent()).removeView(host.tailView);
                }
            }
        }
        if(host.tailView != null) {
            adRoot.addView(host.tailView);
            adRoot.setVisibility(View.VISIBLE);
            adRoot.setLayoutParams(readerParams);

            if (host.refreshTask != null) {
                // The refresh runs 200 ms after the view is added.
                host.tailView.postDelayed(host.refreshTask, 200);
            }
            this.host.setTailState(0);
        }
        // Writes the window's own attributes back unchanged.
        WindowManager.LayoutParams winAttr = this.reader.getWindow().getAttributes();
        this.reader.getWindow().setAttributes(winAttr);
    }
}
