/*
 * Opens a socket task for a mini-app API call after checking the URL against the "socket" domain
 * rules. It copies the parsed URL, header, protocols and type into a task request, and registers a
 * listener that turns each state change into an "onSocketTaskStateChange" event. It then returns
 * the new task id and its socket type.
 */
package app.bridge;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.base.service.protocol.request.entity.SocketRequestState;
import app.bridge.base.service.protocol.request.entity.SocketStateListener;

public final class SocketTaskApiHandler extends SocketConnectHandler {

    public SocketTaskApiHandler(@NotNull com.bytedance.miniapp.SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    @NotNull
    public ApiResult buildResult(@NotNull final SocketRequest paramParser, @NotNull final ApiInvokeInfo apiInvokeInfo) {
        // A rejected domain returns a failure with code 0 before any task is created.
        if (!getContext().getService(DomainChecker.class).isSafeDomain("socket", paramParser.url)) {
            String invalidUrl = paramParser.url;
            String apiName = getApiName();
            String message = String.format("url is not valid domain, url == %s", invalidUrl);
            return ApiResult.Builder.Companion.createFail(apiName, message, 0).build();
        }

        HttpRequestHandler requestHandler = getContext().getService(HttpRequestHandler.class);
        String url = paramParser.url;
        JSONObject header = paramParser.header;
        JSONArray protocols = paramParser.protocols;
        String socketType = paramParser.socketType;

        SocketStateListener listener = new SocketStateListener() {
            @Override
            public void onStateChanged(@NotNull SocketRequestState requestState) {
                SocketStateParamBuilder paramBuilder = SocketStateParamBuilder.create();
                paramBuilder.socketTaskId(Integer.valueOf(requestState.socketTaskId)).errMsg("onSocketTaskStateChange:ok").code(requestState.code)
                        .reason(requestState.reason);

                // This mapping follows the status enum's declaration order: 0 is open, 1 is
                // message, and 2 to 4 are close. Reordering that enum changes which state is
                // reported, and any other ordinal leaves the state unset.
                int i = requestState.status.ordinal();
                if (i == 0) {
                    SocketStateParamBuilder paramBuilder2 = paramBuilder.state("open");
                    // The protocol is added only when it is non-empty.
                    if (!TextUtils.isEmpty(requestState.protocol)) {
                        paramBuilder2.protocol(requestState.protocol);
                    }
                } else if (i == 1) {
                    SocketStateParamBuilder paramBuilder3 = paramBuilder.state("message");
                    if (requestState.data != null) {
                        paramBuilder3.data(requestState.data);
                    }
                    // Binary data is set after the text data and is encoded with PayloadCodec,
                    // using the call's sync flag.
                    if (requestState.binaryData != null) {
                        paramBuilder3.data(PayloadCodec.encode(requestState.binaryData, apiInvokeInfo.isSyncCall()));
                    }
                } else if (i == 2 || i == 3 || i == 4) {
                    paramBuilder.state("close");
                }

                String apiName = "onSocketTaskStateChange";
                // Events go out through this call's invoke info, so they reach the caller that
                // opened the task.
                apiInvokeInfo.sendEvent(apiName, paramBuilder.build());
            }
        };
        if ((HttpRequestHandlerImpl) requestHandler == null) {
            throw null;
        }
        SocketTaskManager manager = SocketTaskManager.getInstance();
        SocketTaskManager.Request request = new SocketTaskManager.Request();
        request.url = url;
        request.header = header;
        request.protocols = protocols;
        // A null or empty socket type defaults to "tradition".
        if (TextUtils.isEmpty(socketType)) {
            request.socketType = "tradition";
        } else {
            request.socketType = socketType;
        }
        int taskId = manager.createTask(request, listener);
        // The reported type is read back from the manager for the new task rather than echoed from
        // the request.
        String statusText = SocketTaskManager.getInstance().getSocketType(taskId);
        return makeOkResult(SocketParamsBuilder.newBuilder().setSocketTaskId(Integer.valueOf(taskId)).setSocketType(statusText).build());
    }
}
