/*
 * Declares the exposed contract through which a module supplies a factory that builds an
 * ApiHandler for one named API call.
 */
package app.bridge;

import app.host.api.ApiContext;
import app.host.core.support.annotation.ExposedApi;

@ExposedApi
public interface FileHandlerModule {
    @ExposedApi
    FileHandlerModule.HandlerFactory getHandlerFactory();

    public interface HandlerFactory {
        @ExposedApi
         ApiHandler createHandler(String apiName, ApiContext apiContext, String params, int callbackId);
    }
}
