/*
 * Handles the hideToast API by calling clear on the host facade and then reporting an empty
 * result.
 */
package app.bridge;

import com.tt.miniapphost.AppbrandContext;

import app.host.core.ApiHandlerBase;
import app.host.bridge.MiniAppHostFacade;

public class HideToastApi extends ApiHandlerBase {
    public HideToastApi(AppbrandContext appbrandContext) {
        super(appbrandContext);
    }

    @Override
    public String getApiName() {
        return "hideToast";
    }

    @Override
    public String handle(String args, final ApiHandlerBase.ApiCallback callback) {
        // The args string is ignored; the callback, when given, receives null, and the method
        // itself returns null.
        MiniAppHostFacade.getInstance()
                .clear();
        if (null != callback) {
            callback.onResult(null);
        }
        return null;
    }
}
