/*
 * Declares a provider of a deprecated BridgeFactory, which builds an ApiControllerBase from a
 * type, method, callback id and error callback, or an ApiRequestHandler from a method and argument
 * string.
 */
package app.bridge;

import app.host.base.ApiControllerBase;

public interface BridgeFactoryProvider {
    @Deprecated
    interface BridgeFactory {
        ApiControllerBase createBridge(String type,
                                              String method,
                                              int callbackId,
                                              ErrorCallback errorCallback);
        ApiRequestHandler createRequest(String method, String arg);
    }

    BridgeFactory getBridgeFactory();
}
