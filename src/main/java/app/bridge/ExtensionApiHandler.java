/*
 * Checks each API call before it is handled, using the host's bridge factory. The call is rejected
 * when that factory can build a request or a bridge for the API's name.
 */
package app.bridge;

import androidx.annotation.NonNull;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import app.host.bridge.MiniAppHostFacade;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExtensionApiHandler extends ApiPreHandler {

    public ExtensionApiHandler(@NonNull SandboxAppApiRuntime apiRuntime) {
        super(apiRuntime);
    }

    @Nullable
    @Override
    public Outcome preHandleApi(@NotNull ApiInvokeInfo apiInvokeInfo, @NotNull BaseApiHandler apiHandler) {
        // The factory can be null, and then no check is made.
        BridgeFactoryProvider.BridgeFactory factory = MiniAppHostFacade.getInstance().getBridgeFactory();
        if (factory != null) {
            // The factory is probed with the API name and null or zero for the other arguments,
            // and any non-null result counts as a match.
            if (factory.createRequest(apiHandler.getApiName(), null) != null) {
                return Outcome.FAILURE;
            } else if (factory.createBridge(apiHandler.getApiName(), null, 0, null) != null) {
                return Outcome.FAILURE;
            }
        }
        // Returning null gives no outcome for this API.
        return null;
    }

}
