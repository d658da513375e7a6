/*
 * Takes operateGameBanner arguments, dispatches on "type" to the shared GameBannerManager and
 * returns a serialized result string. Create requests go to BannerHelper.showBanner; show, hide,
 * update and destroy need a bannerId. callFrom is a public field reset on each execute before any
 * dispatch. notifyBannerStateChange runs separately and pushes banner state events to the JS core.
 */
package app.bridge;

import android.text.TextUtils;

import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONObject;

import app.bridge.ApiResult;
import app.host.jscore.JsCoreBridge;
import app.activity.proxy.AppBrandApplication;
import app.host.core.json.JsonBuilder;
import app.host.runtime.game.render.banner.GameBannerManager;

/**
 * Handles the `operateGameBanner` API call.
 */
public class GameBannerOperateHandler extends ApiHandler2 {
    private static final String TAG = "_MG_banner";

    /**
     * specifies the target API name to handle.
     */
    @Override
    public String getApiName() {
        return "operateGameBanner";
    }

    public String callFrom;

    public GameBannerOperateHandler(String jsappId) {
        super(jsappId);
    }

    @Override
    public String execute() {
        final JSONObject args = new JsonBuilder(this.args).build();
        AppBrandLogger.d(TAG, "operateGameBanner: " + args.toString());
        this.callFrom = args.optString("callFrom");

        String type = args.optString("type");
        if (TextUtils.isEmpty(type)) {
            // A missing or empty type fails before the manager is consulted.
            return buildFailure(ApiResult.paramMissing("type"));
        }
        final GameBannerManager manager = GameBannerManager.getInstance();
        // A null manager returns a result with the extra info "render not ready" instead of a
        // param failure.
        if (manager == null) {
            return ApiCallResult.Builder.create(getApiName()).setExtraInfo("render not ready")
                    .build()
                    .toString();
        }

        // "create" is handled before the bannerId check because creation needs no id. It is
        // honoured only when callFrom is "more_game"; anything else gets "unsupported action".
        if ("create".equalsIgnoreCase(type)) {
            if (TextUtils.equals("more_game", callFrom)) {
                return BannerHelper.showBanner(this, manager, args);
            }
            return ApiCallResult.Builder.create(getApiName()).setExtraInfo("unsupported action")
                    .build()
                    .toString();
        }

        // A missing id defaults to -1, so an absent id and a negative id both fail as a missing
        // bannerId.
        final int bannerId = args.optInt("bannerId", -1);
        if (bannerId < 0) {
            return buildFailure(ApiResult.paramMissing("bannerId"));
        }

        if ("show".equalsIgnoreCase(type) || "hide".equalsIgnoreCase(type)) {
            // Show and hide share one call, with the boolean true only for "show".
            if (manager.setBannerVisible(bannerId, "show".equalsIgnoreCase(type))) {
                return buildSuccess();
            }
        } else if ("destroy".equalsIgnoreCase(type)) {
            if (manager.destroyBanner(bannerId)) {
                return buildSuccess();
            }
        } else if ("update".equalsIgnoreCase(type)) {
            final JSONObject style = args.optJSONObject("style");
            final boolean res = manager.updateBanner(bannerId, style,
                    new ResizeEventSender(this));
            AppBrandLogger.d(TAG, "updateGameBanner: id=" + bannerId + ", res=" + res + ", args=" + args);
            return res ? buildSuccess()
                    : ApiCallResult.Builder.create(getApiName()).setExtraInfo("cannot find target banner")
                            .build()
                            .toString();
        }
        // Unknown types, and show, hide or destroy calls the manager rejects, all fall through to
        // "cannot find target banner".
        return ApiCallResult.Builder.create(getApiName()).setExtraInfo("cannot find target banner")
                .build()
                .toString();
    }

    /**
     * Sends the banner state to the JS core.
     */
    public void notifyBannerStateChange(
            final int bannerId, String state, final JsonBuilder data) {
        final JsCoreBridge bridge = AppBrandApplication.getInstance().getJsBridge();
        // Without a bridge the event is dropped silently.
        if (bridge == null) {
            return;
        }

        // The message has the shape {"bannerId":…,"state":…,"data":{…}}, with data built from the
        // caller's builder.
        final String msg = new JsonBuilder()
                .put("bannerId", bannerId)
                .put("state", state)
                .put("data", data.build())
                .build().toString();
        bridge.sendMsgToJsCore("onGameBannerStateChange", msg);
        AppBrandLogger.d(TAG, "notifyBannerStateChange: " + msg);
    }
}
