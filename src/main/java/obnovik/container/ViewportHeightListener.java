/*
 * Global layout listener that keeps a container's root view height equal to the height of the
 * visible window frame. It remembers the last height it applied and rewrites the layout params and
 * requests a layout only when the height has changed and is positive.
 */
package obnovik.container;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.baidu.searchbox.lightbrowser.container.BaseBrowserContainer;

public class ViewportHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseBrowserContainer container;
    public int lastHeight;

    public ViewportHeightListener(BaseBrowserContainer activityContainer) {
        this.container = activityContainer;
        // -1 never equals a positive height, so the first valid layout always applies.
        this.lastHeight = -1;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        try {
            this.container.mRootView.getWindowVisibleDisplayFrame(rect);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }
        // For example, a frame with top 72 and bottom 1800 gives a height of 1728.
        int height = rect.bottom - rect.top;
        if (this.lastHeight != height && height > 0) {
            this.lastHeight = height;
            this.container.mRootView.getLayoutParams().height = height;
            this.container.mRootView.requestLayout();
        }
    }
}
