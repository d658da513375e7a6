/*
 * One-shot global layout listener: on the first layout pass it hides the left first view of the
 * host's action bar if the host's toolbar exists and is visible, then marks itself handled so
 * every later pass returns at once.
 */
package app.reader.toolbar;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.novel.base.runtime.ActivityHolder;
import com.baidu.searchbox.ui.BdActionBar;

public final class ToolbarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public boolean layoutHandled;
    public final ExtendedToolbarHost host;

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        if (this.layoutHandled) {
            return;
        }
        LinearLayout toolBar = ToolbarUtils.getToolBar(this.host);
        if (toolBar != null && toolBar.getVisibility() == View.VISIBLE) {
            BdActionBar actionBar = ActivityHolder.getActionBar(this.host);
            if (actionBar != null) {
                actionBar.setLeftFirstViewVisibility(false);
            }
        }
        // Set even when the toolbar is missing or hidden, so the check runs at most once for this
        // listener.
        this.layoutHandled = true;
    }

    public ToolbarLayoutListener(ExtendedToolbarHost extendedToolbarHost) {
        this.host = extendedToolbarHost;
    }
}
