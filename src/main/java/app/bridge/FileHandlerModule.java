package app.bridge;

import app.host.bridge.ApiContext;
import app.host.core.annotation.core.ExportedApi;

@ExportedApi
public interface FileHandlerModule {
    @ExportedApi
    FileHandlerModule.HandlerFactory getHandlerFactory();

    public interface HandlerFactory {
        /**
         * Creates a handler for one call of the named API, given its params string.
         */
        @ExportedApi
         ApiHandler createHandler(String apiName, ApiContext apiContext, String params, int callbackId);
    }
}
