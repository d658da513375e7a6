package app.bridge;

import com.tt.miniapphost.AppbrandContext;

import app.host.core.AbsApiHandler;
import app.host.bridge.MiniAppHostFacade;

public class HideToastApi extends AbsApiHandler {
    public HideToastApi(AppbrandContext appbrandContext) {
        super(appbrandContext);
    }

    @Override
    public String getName() {
        return "hideToast";
    }

    /**
     * Clears through the facade whatever args hold. A non-null callback gets a null result, and
     * the method always returns null.
     */
    @Override
    public String handle(String args, final AbsApiHandler.ApiCallback callback) {
        MiniAppHostFacade.getInstance()
                .clear();
        if (null != callback) {
            callback.onResult(null);
        }
        return null;
    }
}
