/*
 * Runnable for the UI thread that hides the activity's ad container, if there is one, using
 * INVISIBLE so the container keeps its layout space.
 */
package ixletia.banner;

import android.view.View;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

public class HideViewTask implements Runnable {

    public final IxleTiaActivity activity;

    public HideViewTask(BannerManager bannerManager, IxleTiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View mAdContainer = activity.getAdContainer();
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.INVISIBLE);
        }
    }
}
