/*
 * Base state for an ad overlay: a request state that tasks write (volatile), a numeric show state
 * from 0 to 3 that starts at 3, and the ad view with its captured bitmap. The static helpers give
 * the screen width for the current orientation and decide from the reader whether any ad may
 * appear on the current page.
 */
package ad.reader.overlay;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import app.reader.menu2.ReaderHelper;
import app.reader.page.ChapterPageState;
import app.reader.view.PagedTextView;

public abstract class AdDisplayState {

    /**
     * Subclass tasks use 0 for idle or failed, 1 for preparing, 2 for loader posted and 3 for
     * bitmap captured.
     */
    public volatile int adRequestState = 0;
    public int showState = 3;
    public View adView = null;
    public Bitmap adBitmap = null;

    public boolean isHidden() {
        return showState == 0;
    }

    public boolean isStateBanner() {
        return showState == 1;
    }

    public boolean isStateCanvas() {
        return showState == 2;
    }

    public boolean isStateReady() {
        return showState == 3;
    }

    public abstract int updateAdShowState(int adShowState);

    /**
     * Only state 2 moves to state 0; every other state is left as it is.
     */
    public void showAdIfNotShifted() {
        if(isStateCanvas()) {
            Log.d("adInside", "s7 : not shifted，and from_bitmap -> show_ad_view ");
            updateAdShowState(0);
        }
    }

    public static int getScreenSize() {
        DisplayMetrics dm = ReaderHelper.getReaderContext().getResources().getDisplayMetrics();
        // Trace: with metrics of 1080 by 2340, portrait gives 1080 and landscape gives 2340.
        int needWidth = ReaderHelper.isLandscape() ? dm.heightPixels : dm.widthPixels;
        return needWidth;
    }

    public static boolean canShowAd() {
        if(ReaderHelper.isVoicePlaying()) {
            return false;
        }
        PagedTextView pagedView = ReaderHelper.getPagePlugin();
        if(pagedView == null) {
            return false;
        }
        ChapterPageState pageState = pagedView.getPageState();
        if(pageState == null) {
            return false;
        }
        if(!ReaderHelper.needShowAd(ReaderHelper.buildPageKey(pageState.pageIndex))) {
            return false;
        }
        return true;
    }
}
