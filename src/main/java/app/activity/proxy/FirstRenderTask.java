/*
 * Shows a tab UI's loading view at first render when no snapshot is ready, logging the moment and
 * setting showingLoading so the UI knows the view was added.
 */
package app.activity.proxy;

import com.tt.miniapp.util.RenderSnapShotManager;
import com.tt.miniapp.util.TimeLogger;

public class FirstRenderTask implements Runnable {
    public final AppBrandTabUi tabUi;
    public final RenderSnapShotManager snapShotManager;

    public FirstRenderTask(AppBrandTabUi tabUi, RenderSnapShotManager snapShotManager) {
        this.tabUi = tabUi;
        this.snapShotManager = snapShotManager;
    }

    // Shows the loading view while no render snapshot is ready
    @Override
    public void run() {
        // If the snapshot is ready, the task does nothing.
        if (!this.snapShotManager.isSnapShotReady()) {
            this.tabUi.services.get(TimeLogger.class).logTimeDuration("TTAppbrandTabUI_firstrender_showloading");
            this.tabUi.showingLoading = true;
            AppBrandTabUi.getContainer(this.tabUi).addView(this.tabUi.loadingView);
        }
    }
}
