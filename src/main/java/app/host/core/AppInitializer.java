/*
 * Runs a start-up action that initializes ReaderController, loads the app version and then the
 * short version, and finally saves the current app info's session id to SessionStore.
 */
package app.host.core;

import app.bridge.Action;
import app.bridge.SessionStore;
import app.host.core.support.ReaderController;
import app.activity.proxy.AppBrandApplication;

public final class AppInitializer implements Action {


    @Override
    public void run() {
        ReaderController.init();
        ReaderController.loadAppVersion();
        ReaderController.loadShortVersion();
        SessionStore.save(AppBrandApplication.getInstance().getAppInfo().sessionId);
    }

}
