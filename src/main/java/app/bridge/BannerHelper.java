/*
 * Posts banner creation to the UI thread, stores the request's appLaunchOptions, and returns a
 * response at once, before the banner view exists.
 */
package app.bridge;

import androidx.annotation.NonNull;

import app.host.activity.proxy.api.callback.ApiCallback;
import app.host.core.json.JsonBuilder;
import org.json.JSONObject;

public class BannerHelper {

    public static String showBanner(GameBannerOperateHandler gameBannerOperateHandler, @NonNull ApiCallback apiCallback, JSONObject jsonObject) {
        // The callback id serves as the banner id in both the task and the returned bannerId.
        int id = apiCallback.getId();
        TaskScheduler.runOnUiThread(new CreateBannerViewTask(gameBannerOperateHandler, apiCallback, id, jsonObject));
        AppBrandManager.getInstance().setLaunchOptions(jsonObject.optJSONArray("appLaunchOptions"));
        return gameBannerOperateHandler.buildResponse(new JsonBuilder().put("bannerId", id).build());
    }
}
