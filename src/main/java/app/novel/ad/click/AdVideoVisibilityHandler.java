/*
 * Shows or hides NovelAdVideoController's static coverView when the mask layer reports playback
 * progress or stop. This happens only for controllers whose isInner flag is set, and a null
 * coverView is skipped. The flag is read on each call from the controller given at construction.
 */
package app.novel.ad.click;

import android.view.View;
import android.widget.RelativeLayout;

public class AdVideoVisibilityHandler implements AdVideoMaskPresenter.VisibilityCallback {
    public final NovelAdVideoController containerRef;

    public AdVideoVisibilityHandler(NovelAdVideoController containerRef) {
        this.containerRef = containerRef;
    }

    @Override
    public void hideBanner() {
        if (containerRef.isInner) {
            RelativeLayout coverView = NovelAdVideoController.coverView;
            if (null != coverView) {
                coverView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBanner() {
        if (containerRef.isInner) {
            RelativeLayout coverView = NovelAdVideoController.coverView;
            if (null != coverView) {
                coverView.setVisibility(View.VISIBLE);
            }
        }
    }
}
