/*
 * Task that asks the favorite guide widget to dismiss its guides and then marks the guide as
 * dismissed in the guide manager's singleton instance.
 */
package ub6b8.uada4.ud248.menu;

import com.tt.miniapp.favorite.FavoriteGuideWidget;

import app.bridge.FavoriteGuideManager;

public class FavoriteGuideDismisser implements Runnable {

    public FavoriteGuideDismisser(Object listener) {
    }

    @Override
    public void run() {
        FavoriteGuideWidget.dismissAllFavoriteGuide();
        FavoriteGuideManager.getInstance().setGuideDismissed(true);
    }
}
