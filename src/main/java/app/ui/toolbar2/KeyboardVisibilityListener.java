/*
 * Global layout listener that measures the window's visible frame on each layout and compares its
 * height with the height stored on the activity, reporting the soft keyboard as shown or hidden
 * when the change exceeds the SoftInputUtils threshold.
 */
package app.ui.toolbar2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.framework.common.util.input.SoftInputUtils;
import com.baidu.searchbox.appframework.ActionBarBaseActivity;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ActionBarBaseActivity activity;
    public final View rootView;

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        ActionBarBaseActivity actionBarBaseActivity = this.activity;
        // The Rect lives on the activity and is allocated once, then reused on every layout.
        if (actionBarBaseActivity.visibleFrame == null) {
            actionBarBaseActivity.visibleFrame = new Rect();
        }
        this.rootView.getWindowVisibleDisplayFrame(this.activity.visibleFrame);
        int height = this.activity.visibleFrame.height();
        int lastHeight = this.activity.lastVisibleHeight;
        // A visible height change larger than the threshold means the soft keyboard was shown or hidden
        if (lastHeight > 0 && height != lastHeight) {
            // Growth beyond the threshold reports hidden; shrinkage beyond it, such as 1800 to
            // 1000 pixels when the 800 difference exceeds the threshold, reports shown. Nothing is
            // reported while the stored height is 0 or less.
            if (height > lastHeight && height - lastHeight > SoftInputUtils.getKeyboardHeightThreshold()) {
                this.activity.onSoftInputVisibilityChanged(false);
            } else {
                int previousHeight = this.activity.lastVisibleHeight;
                if (height < previousHeight && previousHeight - height > SoftInputUtils.getKeyboardHeightThreshold()) {
                    this.activity.onSoftInputVisibilityChanged(true);
                }
            }
        }
        // Stored on every layout, so a change made in several small steps that each stay under the
        // threshold is never reported.
        this.activity.lastVisibleHeight = height;
    }

    public KeyboardVisibilityListener(ActionBarBaseActivity actionBarBaseActivity, View view) {
        this.activity = actionBarBaseActivity;
        this.rootView = view;
    }
}
