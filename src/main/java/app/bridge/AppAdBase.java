/*
 * Base for ad API handlers that forwards the context, raw params and callback id to ApiHandler.
 */
package app.bridge;

import app.bridge.ApiHandler;
import app.host.api.ApiContext;
import app.host.bridge.MiniAppHostFacade;
import com.tt.option.ad.AdType;

public abstract class AppAdBase extends ApiHandler {

    public AppAdBase(ApiContext webViewManager, String params, int callbackId) {
        super(webViewManager, params, callbackId);
    }

    /**
     * True if the host supports app banner or app feed ads; feed is checked only when banner is
     * not supported.
     */
    public boolean hasAppAdSlot() {
        return MiniAppHostFacade.getInstance().supports(AdType.APP_BANNER) || MiniAppHostFacade.getInstance().supports(AdType.APP_FEED);
    }
}
