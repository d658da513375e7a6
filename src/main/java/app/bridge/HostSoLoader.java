/*
 * Host callback the Helium engine calls to load a native library by name: it logs the name and
 * registers a listener for it with the host facade, and the constructor keeps nothing from its
 * activity argument.
 */
package app.bridge;

import app.game.bridge.AppBrandActivityHost;

import com.he.HeliumApp;
import com.tt.miniapphost.AppBrandLogger;

import app.host.bridge.MiniAppHostFacade;
import app.miniapp.host.HostDelegate;

public class HostSoLoader implements HeliumApp.LoadSoInHostCallback {

    public HostSoLoader(AppBrandActivityHost miniGameActivity) {

    }

    @Override
    public void loadSoInHost(String soName, final HeliumApp.LoadSoCallback loadSoCallback) {
        AppBrandLogger.d("TTAppbrandGameActivity",soName);
        // Loading is delegated to the host; the given callback is not notified here
        MiniAppHostFacade.getInstance().registerListener(soName, new HostDelegate.Listener() {
        });
    }
}
