/*
 * Runs one ad preparation on a CanvasAdManager. adRequestState is 0 when idle, 1 while
 * prepareAdView runs, 2 after success, and 0 again after failure so a later run can retry.
 */
package ad.reader.overlay;

import android.util.Log;

public class PrepareAdTask implements Runnable {

    public final CanvasAdManager manager;

    public PrepareAdTask(CanvasAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Log.d("adInside", "s1.0 : prepareAd() prepareAd start");
        CanvasAdManager canvasAdManager = manager;
        if (canvasAdManager.adRequestState != 0) {
            return;
        }
        canvasAdManager.adRequestState = 1;
        canvasAdManager.adRequestState = canvasAdManager.prepareAdView() ? 2 : 0;
        String format = "s1.3 : prepareAd() prepareAd end + mAdDataState = " + manager.adRequestState;
        Log.d("adInside", format);
    }
}
