/*
 * One-shot global-layout listener that waits until the header image is measured, rescales the
 * header height and applies the content view's top, bottom and horizontal margins, all taken from
 * DisplayInfo.
 */
package about.ui;

import android.view.ViewTreeObserver;

import com.tt.miniapp.about.AboutActivity;

import app.core.feature.x.LayoutHelper;
import app.core.common.screen.DisplayInfo;

public class AboutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AboutActivity activity;

    public AboutLayoutListener(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * Unregisters itself first so the resize runs only once. With ratio 0.5 and a measured height
     * of 400px, the header is set to 200px, with the product truncated to int.
     */
    @Override
    public void onGlobalLayout() {
        // gets called after layout has been done but before display
        AboutActivity.getHeaderImage(this.activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // 设置 header H
        LayoutHelper.setHeaderHeight(AboutActivity.getHeaderImage(this.activity),
                (int) (DisplayInfo.getInstance().getHeaderRatio() * AboutActivity.getHeaderImage(this.activity).getMeasuredHeight()));
        LayoutHelper.setMargins(AboutActivity.getContentView(this.activity),
                DisplayInfo.getInstance().getMarginTop(),
                DisplayInfo.getInstance().getMarginBottom(),
                DisplayInfo.getInstance().getMarginHorizontal());
    }
}
