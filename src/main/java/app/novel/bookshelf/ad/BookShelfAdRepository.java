/*
 * Keeps the bookshelf ad's state in one shared instance: queued ad items, the ad now shown, a
 * loading flag and an AdState that freeze, refresh and markRemoved move between states.
 */
package app.novel.bookshelf.ad;

import android.util.Log;

import lib.shared.reader.model.ad.AdState;

import java.util.Stack;

import app.ad.data.AdItem;

public class BookShelfAdRepository {
    public static BookShelfAdRepository instance = new BookShelfAdRepository();

    public BookShelfAdRepository() {
        Log.e("mira", "BookShelfADRepository");
    }

    public Stack<AdItem> adStack = new Stack<>();
    public AdItem currentAd;
    public AdState adState = AdState.AD_PREPARE;
    public boolean adEnabled = true;
    public boolean adLoading = false;
    public void markRemoved() {
        adState = AdState.AD_REMOVE;
    }
    /**
     * Drops the queued and current ads and the loading flag only; adState and adEnabled keep their
     * values.
     */
    public void reset() {
        adStack.clear();
        currentAd = null;
        adLoading = false;
    }
    public void freeze() {
        // A removed or VIP-removed ad stays removed; only other states become frozen.
        if(adState != AdState.AD_VIP_REMOVE && adState != AdState.AD_REMOVE) {
            adState = AdState.AD_FREEZE;
        }
    }

    /** After the shelf's rows are rebuilt, a frozen ad is ready to show again. */
    public void refresh() {
        if (adState == AdState.AD_FREEZE) {
            adState = AdState.AD_PREPARE;
        }
    }

    /**
     * A frozen ad still counts as active; states other than these three, such as the two removed
     * ones, return false.
     */
    public boolean isActive() {
        return (adState == AdState.AD_PREPARE || adState == AdState.AD_SHOW || adState == AdState.AD_FREEZE);
    }


}
