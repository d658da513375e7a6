package com.tt.miniapphost;

import com.bytedance.miniapp.SandboxAppApiRuntime;
import com.tt.frontendapiinterface.ApiCallResult;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.proxy.AppBrandApplication;
import app.bridge.ApiHandler;
import app.bridge.ApiHandler2;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import app.bridge.CameraFrameHandler;
import app.bridge.CreateCanvasEnvSyncApi;
import app.bridge.CreateInteractiveBtnApi;
import app.bridge.GameBannerOperateHandler;
import app.bridge.GetScaleHandler;
import app.bridge.HideToastApi;
import app.bridge.IncludePointsHandler;
import app.bridge.InsertCameraHandler;
import app.bridge.InsertCanvasApiHandler;
import app.bridge.InsertMapHandler;
import app.bridge.InsertVideoPlayerHandler;
import app.bridge.MoveToLocationHandler;
import app.bridge.Outcome;
import app.bridge.RemoveCameraHandler;
import app.bridge.SetCameraZoom;
import app.bridge.ShowActionSheetApiHandler;
import app.bridge.StopCameraFrameHandler;
import app.bridge.UpdateCameraHandler;
import app.host.api.ApiContext;
import app.host.base.ApiControllerBase;
import app.host.core.ApiHandlerBase;
import app.sdk.api.ApiControllerRegistry;

/**
 * Routes an API call of a program's page to the host's handler for it, by name: the old-style
 * API controllers, the game's sync APIs, the APIs the host answers with its own UI, the render
 * APIs on the page's native components, then the program's sandbox runtime. Each answer goes back
 * to the page through the container.
 */
public class MiniAppApiRouter {

    /** The page's APIs on its native components (the engine's render side), by name. */
    private interface RenderApi {
        ApiHandler create(ApiContext page, String params, int callbackId);
    }

    private static final Map<String, RenderApi> RENDER_APIS = new HashMap<>();

    /** The game's sync APIs on its native layer (buttons, banners), made with the call's arguments. */
    private static final Map<String, Function<String, ApiHandler2>> GAME_APIS = new HashMap<>();

    /** The page's APIs that the host answers with its own UI, by name. */
    private static final Map<String, Function<AppbrandContext, ApiHandlerBase>> HOST_UI_APIS = new HashMap<>();

    static {
        RENDER_APIS.put("insertCamera", InsertCameraHandler::new);
        RENDER_APIS.put("updateCamera", UpdateCameraHandler::new);
        RENDER_APIS.put("removeCamera", RemoveCameraHandler::new);
        RENDER_APIS.put("startCameraFrame", CameraFrameHandler::new);
        RENDER_APIS.put("stopCameraFrame", StopCameraFrameHandler::new);
        RENDER_APIS.put("setCameraZoom", SetCameraZoom::new);
        RENDER_APIS.put("insertCanvas", InsertCanvasApiHandler::new);
        RENDER_APIS.put("insertMap", InsertMapHandler::new);
        RENDER_APIS.put("getScale", GetScaleHandler::new);
        RENDER_APIS.put("includePoints", IncludePointsHandler::new);
        RENDER_APIS.put("moveToLocation", MoveToLocationHandler::new);
        RENDER_APIS.put("insertVideoPlayer", InsertVideoPlayerHandler::new);
        GAME_APIS.put("createInteractiveButton", CreateInteractiveBtnApi::new);
        GAME_APIS.put("operateGameBanner", GameBannerOperateHandler::new);
        GAME_APIS.put("createCanvasEnvSync", CreateCanvasEnvSyncApi::new);
        HOST_UI_APIS.put("showActionSheet", ShowActionSheetApiHandler::new);
        HOST_UI_APIS.put("hideToast", HideToastApi::new);
    }

    private final MiniAppContainerActivity container;
    private SandboxAppApiRuntime sandboxRuntime;

    public MiniAppApiRouter(MiniAppContainerActivity container) {
        this.container = container;
    }

    /** Runs the API; one that nothing answers is answered "api is not supported in app" at once. */
    public void invoke(String apiName, String args, int callbackId) {
        ApiControllerBase controller = ApiControllerRegistry.getInstance().create(apiName, args, callbackId, container);
        if (controller != null) {
            controller.execute();
        } else if (GAME_APIS.containsKey(apiName)) {
            container.onError(callbackId, GAME_APIS.get(apiName).apply(args).execute());
        } else if (HOST_UI_APIS.containsKey(apiName)) {
            invokeHostUiApi(HOST_UI_APIS.get(apiName).apply(AppbrandContext.getInst()), args, callbackId);
        } else if (RENDER_APIS.containsKey(apiName)) {
            // Answered at once, or later by the handler (an empty answer).
            String result = RENDER_APIS.get(apiName).create(container, args, callbackId).handle();
            if (result != null && !result.isEmpty()) {
                container.onError(callbackId, result);
            }
        } else if (!invokeSandboxApi(apiName, args, callbackId)) {
            container.onError(callbackId, ApiResult.Builder.INSTANCE.create(apiName, "api is not supported in app", 0)
                    .build().toString());
        }
    }

    // Answered at once (a non-null result), or later through the callback.
    private void invokeHostUiApi(ApiHandlerBase handler, String args, int callbackId) {
        try {
            String result = handler.handle(args == null || args.isEmpty() ? "{}" : args, answer -> container.onError(callbackId,
                    answer != null ? answer : ApiCallResult.Builder.createOk(handler.getApiName()).build().toString()));
            if (result != null) {
                container.onError(callbackId, result);
            }
        } catch (JSONException e) {
            container.onError(callbackId, ApiResult.Builder.INSTANCE.create(handler.getApiName(), "invalid params", 0).build().toString());
        }
    }

    /**
     * The program's sandbox APIs (files, network tasks ...): the answer of a sync API comes from
     * the runtime's dispatch, that of an async one and the events of its tasks later. False when
     * the runtime has no such API.
     */
    private boolean invokeSandboxApi(String apiName, String args, int callbackId) {
        if (sandboxRuntime == null) {
            sandboxRuntime = new SandboxAppApiRuntime(AppBrandApplication.getInstance().getServiceContext());
        }
        JSONObject params;
        try {
            params = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
        } catch (JSONException e) {
            params = new JSONObject();
        }
        Outcome outcome = sandboxRuntime.create(new ApiInvokeInfo(sandboxRuntime, apiName, params, apiName.endsWith("Sync"),
                new ApiInvokeInfo.Callback() {
                    @Override
                    public void onApiResult(ApiResult result) {
                        container.onError(callbackId, result.toJson().toString());
                    }

                    @Override
                    public void onApiEvent(String event, JSONObject data) {
                        container.sendEventToPage(event, data.toString());
                    }
                }));
        if (!outcome.isSuccess()) {
            return false;
        }
        if (outcome.getError() != null) {
            container.onError(callbackId, outcome.getError().toJson().toString());
        }
        return true;
    }
}
