/*
 * Abstract service bound to a HostContext that subclasses complete as an HTTP request handler.
 * performRequest runs a RequestTask and returns its RequestResult, while four callbacks receive
 * success, failure, message and event notifications.
 */
package app.bridge;

import com.bytedance.bdp.appbase.service.protocol.request.entity.HttpRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import service.context.BaseService;
import service.context.HostContext;
import app.core.bridge.service.network.http.request.entity.EventData;
import app.core.bridge.service.network.http.request.entity.Message;
import app.core.bridge.service.network.http.request.entity.MessageType;
import app.core.bridge.service.network.http.request.entity.RequestEvent;

public abstract class HttpRequestHandler extends BaseService<HostContext>{

    public HttpRequestHandler(@NotNull HostContext context) {
        super(context);
    }

    public abstract void onSuccess(int response, @NotNull String body);

    public abstract void onFailure(int response, @NotNull String error);

    public abstract void onMessage(@NotNull MessageType messageType, @Nullable Message message);

    public abstract void onEvent(@NotNull RequestEvent requestEvent,@Nullable EventData data);

    /**
     * Declared non-null, so implementations must return a RequestResult even when the request
     * fails.
     */
    @NotNull
    public abstract HttpRequest.RequestResult performRequest(@NotNull HttpRequest.RequestTask requestTask);
}
