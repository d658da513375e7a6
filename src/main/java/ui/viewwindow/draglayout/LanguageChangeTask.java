package ui.viewwindow.draglayout;

import com.tt.miniapp.base.ui.viewwindow.ViewWindowDragRightLayout;
import com.tt.miniapphost.AppBrandLogger;

import app.bridge.LanguageManager;
import app.host.core.util.DisplayUtil;

/**
 * Points the drag edge at the side that matches the current layout direction, re-enables dragging,
 * then refreshes the layout and drag metrics.
 */
public class LanguageChangeTask implements Runnable {
    public final ViewWindowDragRightLayout layout;

    public LanguageChangeTask(ViewWindowDragRightLayout viewWindowDragRightLayout) {
        this.layout = viewWindowDragRightLayout;
    }

    @Override
    public void run() {
        boolean rtl = LanguageManager.getInstance().isRtl();
        // The left-edge flag is the inverse of isRtl: true for left-to-right layouts.
        ViewWindowDragRightLayout.setLeftEdge(this.layout, !rtl);
        ViewWindowDragRightLayout.setDragAllowed(this.layout, true);
        AppBrandLogger.d("ViewWindowDragRightLayout", "onLanguageChange" + ViewWindowDragRightLayout.getDragAllowed(this.layout));
        DisplayUtil.refreshLayout(this.layout);
        // Metrics are rebuilt only after the edge flag and layout refresh above.
        this.layout.initDragMetrics();
    }
}
