/*
 * Visibility callback for a NovelAdVideoController. It hides or shows that class's static cover
 * view, but only when the given controller's isInner flag is true; otherwise it does nothing.
 */
package app.novel.ad.click;

import android.view.View;
import android.widget.RelativeLayout;

public class OuterVisibilityListener implements AdVideoMaskPresenter.VisibilityCallback {

    public final NovelAdVideoController outer;

    public OuterVisibilityListener(NovelAdVideoController outer) {
        this.outer = outer;
    }

    @Override
    public void hideBanner() {
        if (outer.isInner) {
            // The cover is static and may still be null, so both callbacks check it before
            // changing visibility.
            RelativeLayout coverView = NovelAdVideoController.coverView;
            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBanner() {
        if (outer.isInner) {
            RelativeLayout coverView = NovelAdVideoController.coverView;
            if (coverView != null) {
                coverView.setVisibility(View.VISIBLE);
            }
        }
    }
}
