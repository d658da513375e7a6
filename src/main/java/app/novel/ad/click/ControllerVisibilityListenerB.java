/*
 * Toggles the static NovelAdHvController cover between GONE and VISIBLE, exactly as
 * ControllerVisibilityListener does, when the controller's coverEnabled is true. playAdVideo
 * attaches this variant when it sets up a newly created or replaced player.
 */
package app.novel.ad.click;

import android.view.View;
import android.widget.RelativeLayout;

public class ControllerVisibilityListenerB implements AdVideoMaskPresenter.VisibilityCallback {

    public final NovelAdHvController controller;

    public ControllerVisibilityListenerB(NovelAdHvController controller) {
        this.controller = controller;
    }

    @Override
    public void hideBanner() {
        // When coverEnabled is false the cover is left as it is, whatever the presenter asks for.
        if (controller.coverEnabled) {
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
