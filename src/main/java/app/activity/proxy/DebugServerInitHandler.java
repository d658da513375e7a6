/*
 * When the debug server finishes initialising, logs the value it receives and passes it to the
 * shared DebugManager, together with three fields of the tab UI's current app info.
 */
package app.activity.proxy;

import com.he.v8_inspect.Inspect;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;

import app.debug.DebugManager;

public class DebugServerInitHandler implements Inspect.DebugServerInitCallback {
    public final AppBrandTabUi tabUi;

    public DebugServerInitHandler(AppBrandTabUi tabUi) {
        this.tabUi = tabUi;
    }

    @Override
    public void debugServerInit(int i) {
        AppBrandLogger.i("TTAppbrandTabUI", "debugServerInit", Integer.valueOf(i));
        // The app info is read when the callback fires, so appContext must hold non-null app info
        // by then.
        AppInfoEntity appInfo = tabUi.appContext.getAppInfo();
        DebugManager.getInstance().updateDebugServerInfo(appInfo.풔, appInfo.뭬, appInfo.눠, i, false, null);
    }
}
