/*
 * Declares the service contract for a bridge handler tied to a BaseComponent: an enabled check,
 * request validation, handling and cancellation, handling with login options, dispatching a socket
 * result with a cancel callback, and notifying listeners with JSON. The constructor only passes
 * the context up to BaseService.
 */
package app.bridge;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import app.base.BaseComponent;
import service.context.BaseService;
import app.sdk.login.api.CancelCallback;
import app.sdk.login.api.LoginOptions;

public abstract class AbstractBridgeHandler extends BaseService<BaseComponent> {

    abstract public boolean isEnabled();

    public abstract void validateRequest(ApiRequestInfo info);

    public abstract void handleRequest(ApiRequestInfo info);

    public abstract void handleRequestWithResult(ApiRequestInfo info, LoginOptions options);

    public abstract void dispatchResult(SocketConnectModel result, CancelCallback callback);

    public abstract void notifyListeners(List<String> list, JSONObject json);

    public abstract void cancelRequest(ApiRequestInfo requestInfo);

    public AbstractBridgeHandler(@NotNull BaseComponent context) {
        super(context);
    }
}
