/*
 * Puts the canvas ad view into the reader's canvas ad layout, detaching it from any former parent,
 * then syncs the banner show state and posts the refresh runnable. Nothing happens unless both the
 * layout and the view exist.
 */
package ad.reader.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.clipboard.DanmuGuide;
import app.reader.menu2.ReaderHelper;

public class AdViewAttachTask implements Runnable {

    public final CanvasAdManager controller;
    public final FBReader reader;

    public AdViewAttachTask(CanvasAdManager controller, FBReader reader) {
        this.controller = controller;
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout adRoot = reader.getCanvasAdLayout();
        if(adRoot != null && controller.adView != null) {
            DanmuGuide.getInstance().scheduleCloseGuide(false);

            // When the view is already the sole child, the layout is only made visible; the page
            // id report, the banner sync and the refresh post are all skipped.
            if (adRoot.getChildCount() == 1 && adRoot.getChildAt(0) == controller.adView) {
                adRoot.setVisibility(View.VISIBLE);
                return;
            }

            adRoot.removeAllViews();
            if(controller.adView.getParent() != null) {
                // AdapterView does not support removeView and throws, so a parent of that kind is
                // left alone.
                if (!AdapterView.class.isInstance(controller.adView.getParent())) {
                    ((ViewGroup) controller.adView.getParent()).removeView(controller.adView);
                    String log = "adRoot.removeView(mAdView) = "
                            + controller.adView;
                }
            }
            ReaderHelper.getNovelConfig("setCurPageId", controller.adPageId);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            adRoot.addView(controller.adView, params);
            adRoot.setVisibility(View.VISIBLE);

            // The banner goes to state 0 when the canvas ad counts as visible, and to state 3
            // otherwise.
            if (controller.isAdVisible()) {
                BannerAdViewManager.getInstance().updateAdShowState(0);
            } else {
                BannerAdViewManager.getInstance().updateAdShowState(3);
            }
            if(controller.refreshRunnable != null) {
                // A zero delay still queues the runnable on the view's message queue, so it runs
                // after this task.
                controller.adView.postDelayed(controller.refreshRunnable, 0L);
            }
            return;
        }
    }
}
