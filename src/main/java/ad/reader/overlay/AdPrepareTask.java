/*
 * Checks whether a chapter-tail ad can be requested and, if so, posts a TailAdLoader to the UI
 * thread, leaving the manager's request state at 2 when it was posted and at 0 otherwise.
 */
package ad.reader.overlay;

import android.app.Activity;

import reader.manager.AdCache;

import app.reader.menu2.ReaderHelper;
import app.reader.layout.LayoutMetrics;

public class AdPrepareTask implements Runnable {

    public final ChapterTailAdManager owner;

    public AdPrepareTask(ChapterTailAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // State 1 marks the check as in progress and is overwritten at the end of run.
        this.owner.adRequestState = 1;
        boolean isPrepared = false;
        // A tail ad needs at least LayoutMetrics.MARGIN_SMALL of room.
        if(owner.getTailViewHeight() >= LayoutMetrics.MARGIN_SMALL) {
            AdCache adCache = ReaderHelper.getNovelService();
            if(adCache != null) {
                Activity activity = ReaderHelper.getFBReader();
                if(activity != null) {
                    isPrepared = true;
                    activity.runOnUiThread(new TailAdLoader(owner, adCache));
                }
            }
        }
        this.owner.adRequestState = isPrepared ? 2: 0;
    }
}
