package app.bridge;

import com.tt.miniapphost.entity.AppInfoEntity;

import java.util.HashSet;
import java.util.Set;

import app.activity.proxy.AppBrandApplication;

/**
 * The guide that offers to add the running program to the favourites: it shows for a program
 * not among them (a box's programs are not offered).
 */
public final class FavoriteGuideManager {

    private static final FavoriteGuideManager INSTANCE = new FavoriteGuideManager();

    private final Set<String> added = new HashSet<>();
    private final Set<String> removed = new HashSet<>();
    private boolean guideDismissed;

    public static FavoriteGuideManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean shouldShow() {
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        return !guideDismissed && appInfo != null && !appInfo.isBoxApp() && !isFavorite(appInfo.appId);
    }

    // The user closed the guide (the menu's FavoriteGuideDismisser): it shows no more.
    public synchronized void setGuideDismissed(boolean dismissed) {
        guideDismissed = dismissed;
    }

    // The running program was added to (true) or removed from the favourites.
    public synchronized void updateFavorite(boolean favorite) {
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        if (appInfo == null) {
            return;
        }
        (favorite ? added : removed).add(appInfo.appId);
        (favorite ? removed : added).remove(appInfo.appId);
    }

    // A new title bar shows whether the running program is among the favourites.
    public synchronized void bind(TitleBar titleBar) {
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        if (appInfo != null) {
            titleBar.setFavored(isFavorite(appInfo.appId));
        }
    }

    private boolean isFavorite(String appId) {
        if (added.contains(appId)) {
            return true;
        }
        Set<String> saved = SessionStore.getFavoriteAppIds();
        return !removed.contains(appId) && saved != null && saved.contains(appId);
    }
}
