/*
 * Builds an ApiRequestContext through its builder, combining the current AppbrandContext
 * application context with the host facade's client config.
 */
package app.bridge;

import com.tt.miniapphost.AppbrandContext;

import app.host.bridge.MiniAppHostFacade;

public class AppConfigFactory {
    public ApiRequestContext buildConfig() {
        return new ApiRequestContext.Builder()
                .setContext(AppbrandContext.getInst().getApplicationContext())
                .setRequestService(MiniAppHostFacade.getInstance().getClientConfig())
                .build();
    }
}
