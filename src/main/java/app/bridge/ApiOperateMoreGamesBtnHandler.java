/*
 * Handles the "operateMoreGamesButton" bridge call. It reads buttonId and type from the JSON args,
 * gets the shared more-games button renderer, and turns the id into an int view id. It then shows,
 * hides or destroys that button and reports the outcome through callbackResult exactly once per
 * path.
 */
package app.bridge;

import android.text.TextUtils;

import app.host.base.ApiControllerBase;
import app.host.runtime.render.view.game.MoreGamesButtonRender;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiOperateMoreGamesBtnHandler extends ApiControllerBase {
    public ApiOperateMoreGamesBtnHandler(String params, int invokeId, ErrorCallback callback) {
        super(params, invokeId, callback);
    }

    @Override
    public String getApiName() {
        return "operateMoreGamesButton";
    }

    @Override
    public void execute() {
        AppBrandLogger.d("tma_ApiOperateMoreGamesBtnHandler", "r49403: operateMoreGamesButton(): " + args);
        try {
            // getString throws when a key is missing, so absent buttonId or type lands in the
            // JSONException branch with "json parse error".
            JSONObject data = new JSONObject(args);
            String id = data.getString("buttonId");
            String type = data.getString("type");
            AppBrandLogger.d("tma_ApiOperateMoreGamesBtnHandler", "id:" + id + " type:" + type);

            MoreGamesButtonRender renderManager = MoreGamesButtonRender.getInstance();
            // With no renderer instance the call fails at once, and no id parsing or type dispatch
            // happens.
            if (renderManager == null) {
                callbackResult(false, "no render founded");
            } else {
                int viewId;
                try {
                    // The id arrives as a string and must be a decimal int: "12" gives 12, while
                    // "abc" fails and returns early so no second callback fires.
                    viewId = Integer.parseInt(id);
                } catch (NumberFormatException e) {
                    callbackResult(false, "illegal button id");
                    return;
                }

                // Any type other than show, hide or destroy yields false with a null message, and
                // the renderer is not touched.
                boolean rst;
                if (TextUtils.equals(type, "show")) {
                    rst = renderManager.setButtonVisible(viewId, true);
                } else if (TextUtils.equals(type, "hide")) {
                    rst = renderManager.setButtonVisible(viewId, false);
                } else if (TextUtils.equals(type, "destroy")) {
                    rst = renderManager.destroyButton(viewId);
                } else {
                    rst = false;
                }
                callbackResult(rst, null);
            }
        } catch (JSONException e) {
            callbackResult(false, "json parse error");
            AppBrandLogger.eWithThrowable("tma_ApiOperateMoreGamesBtnHandler", "json args parse error", e);
        }
    }
}
