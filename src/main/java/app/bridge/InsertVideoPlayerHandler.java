package app.bridge;

import android.view.View;

import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.miniapp.component.nativeview.video.VideoView;
import com.tt.miniapphost.AppbrandContext;

import org.json.JSONObject;

import app.host.api.ApiContext;

/**
 * Handles insertVideoPlayer: places a video, showing its poster until play, on the page's layer
 * and answers its videoPlayerId.
 */
public class InsertVideoPlayerHandler extends ApiHandler {
    public InsertVideoPlayerHandler(ApiContext render, String params, int callbackId) {
        super(render, params, callbackId);
    }

    @Override
    public String handle() {
        int videoPlayerId = View.generateViewId();
        // Native views are made on the main thread; any failure answers with code 2101.
        AppbrandContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(params);
                    VideoView video = new VideoView(AppbrandContext.getInst().getCurrentActivity(), json);
                    runtime.getNativeViewManager().addView(videoPlayerId, video, json);
                    sendToWebView(ApiCallResult.Builder.createOk(getApiName())
                            .setResponseData(new JSONObject().put("videoPlayerId", videoPlayerId)).build().toString());
                } catch (Exception e) {
                    sendToWebView(ApiCallResult.Builder.create(getApiName(), ApiResult.buildErrorResult(e), 2101).build().toString());
                }
            }
        });
        return "";
    }

    @Override
    public String getApiName() {
        return "insertVideoPlayer";
    }
}
