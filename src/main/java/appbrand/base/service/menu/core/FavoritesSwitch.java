package appbrand.base.service.menu.core;

import app.miniapp.host.HostDelegate;
import app.host.bridge.MiniAppHostFacade;

/**
 * The favourites switches: the feature is on unless the host turns it off, and available while
 * the host's permission check passes.
 */
public final class FavoritesSwitch {

    private FavoritesSwitch() {
    }

    public static boolean isFavoriteEnabled() {
        return MiniAppHostFacade.getInstance().isCloseConfirmRequired();
    }

    public static boolean isFavoriteAvailable() {
        HostDelegate host = MiniAppHostFacade.getInstance();
        return host.isPermissionGranted();
    }
}
