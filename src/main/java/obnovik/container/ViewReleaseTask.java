/*
 * Releases a LightBrowserView later: ObnoVikContainer posts it with a 1500 ms delay before KitKat.
 * run releases the captured view and logs an exception only when debug is on. The container
 * argument is not stored.
 */
package obnovik.container;

import android.util.Log;

import com.baidu.searchbox.lightbrowser.container.BaseBrowserContainer;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

public class ViewReleaseTask implements Runnable {
    public final LightBrowserView view;

    @Override
    public void run() {
        try {
            this.view.release();
        } catch (Exception e) {
            if (BaseBrowserContainer.DEBUG) {
                Log.e("BaseContainerPresenter", "releaseWebView - exception");
                e.printStackTrace();
            }
        }
    }

    public ViewReleaseTask(BaseBrowserContainer baseBrowserContainer, LightBrowserView obnoVikView) {
        this.view = obnoVikView;
    }
}
