package app.bridge;

import androidx.annotation.NonNull;

import com.tt.miniapphost.AppbrandContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExtensionApiHandler extends ApiPreHandler {

    public ExtensionApiHandler(@NonNull ResourceProvider resourceProvider) {
        super(resourceProvider);
    }

    @Nullable
    @Override
    public Outcome preHandle(@NotNull ApiInvokeInfo apiInvokeInfo, @NotNull PreHandleContext preHandleContext) {
        // FAILURE is returned when the extension creator yields a request or a bridge for this API
        // name. createBridge runs only when createRequest gives null.
        BridgeFactoryProvider.BridgeFactory factory = AppbrandContext.getInst().getExtensionApiCreator();
        if (factory != null) {
            if (factory.createRequest(preHandleContext.getApiName(), null) != null) {
                return Outcome.FAILURE;
            } else if (factory.createBridge(preHandleContext.getApiName(), null, 0, null) != null) {
                return Outcome.FAILURE;
            }
        }
        // Null when no creator is set or neither call matches the name.
        return null;
    }

}
