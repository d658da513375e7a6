/*
 * Runnable that, when the render snapshot is not ready, logs a timing mark and adds the browser's
 * loading view to its container; when the snapshot is ready it does nothing.
 */
package app.bridge;

import com.tt.miniapp.util.RenderSnapShotManager;
import com.tt.miniapp.util.TimeLogger;

public class ShowLoadingTask implements Runnable
{
    public final AdSiteBrowser host;
    public final RenderSnapShotManager snapShotManager;

    public ShowLoadingTask(AdSiteBrowser host, RenderSnapShotManager manager)
    {
        this.host = host;
        this.snapShotManager = manager;
    }

    @Override
    public void run()
    {
        if (!this.snapShotManager.isSnapShotReady()) {
            TimeLogger.getInstance().logTimeDuration("AdSiteBrowser_firstrender_showloading");
            AdSiteBrowser.getContainer(this.host).addView(AdSiteBrowser.getLoadingView(this.host));
        }
    }
}
