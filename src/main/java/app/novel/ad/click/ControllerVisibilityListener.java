/*
 * Lets the ad video mask presenter hide or show the static NovelAdHvController cover view, but
 * only when the controller passed in has coverEnabled true. Otherwise both callbacks do nothing.
 */
package app.novel.ad.click;

import android.view.View;
import android.widget.RelativeLayout;

public class ControllerVisibilityListener implements AdVideoMaskPresenter.VisibilityCallback {

    /**
     * The flag is read on every callback, so a later change to coverEnabled takes effect at once.
     */
    public final NovelAdHvController controller;

    public ControllerVisibilityListener(NovelAdHvController controller) {
        this.controller = controller;
    }

    @Override
    public void hideBanner() {
        if (controller.coverEnabled) {
            // The cover is static and shared by every controller; it is null until a bind finds
            // one, so the check skips the call.
            RelativeLayout coverView = NovelAdHvController.coverView;
            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBanner() {
        if (controller.coverEnabled) {
            RelativeLayout coverView = NovelAdHvController.coverView;
            if (coverView != null) {
                coverView.setVisibility(View.VISIBLE);
            }
        }
    }
}
