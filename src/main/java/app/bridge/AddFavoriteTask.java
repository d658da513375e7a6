/*
 * Runnable that finishes an add-to-favorites action. On a first favorite it logs and resets the
 * host facade; otherwise it shows a timed success message through the context that
 * AddFavoriteApiHandler.getContext returns for the handler.
 */
package app.bridge;

import app.host.bridge.MiniAppHostFacade;

import com.tt.miniapp.R;
import com.tt.miniapphost.AppBrandLogger;

public class AddFavoriteTask implements Runnable {
    public final AddFavoriteApiHandler context;
    public final boolean firstFavorite;

    @Override
    public void run() {
        if (this.firstFavorite) {
            AppBrandLogger.d("ApiHandler", "addMiniAppToFavoriteList", "firstFavorite");
            MiniAppHostFacade.getInstance().reset();
        } else {
            String result = AddFavoriteApiHandler.getContext(context).getString(R.string.microapp_m_favorite_success);
            MiniAppHostFacade.getInstance().showTimedMessage(AddFavoriteApiHandler.getContext(context), null, result, 0L, "success");
        }
        // This runs after both branches, so the guide manager learns of the change whether or not
        // a message was shown.
        FavoriteGuideManager.getInstance().setFavoriteChanged(true);
    }

    public AddFavoriteTask(AddFavoriteApiHandler context, boolean firstFavorite) {
        this.context = context;
        this.firstFavorite = firstFavorite;
    }
}
