/*
 * Action that sends a prepared network request through MiniAppHostFacade and only logs the
 * outcome. execute3 fetches on the calling thread and reads data.status from the JSON body. It
 * logs success when that status equals "success" and failure otherwise, and it returns or rethrows
 * nothing.
 */
package app.bridge;

import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

import app.host.bridge.MiniAppHostFacade;
import app.net.http.HttpResponse2;
import app.net.http.NetworkRequest;

/**
 * 清理无用分享数据的任务
 */
public final class ShareCleanupTask implements Action {
    public final NetworkRequest request;

    public ShareCleanupTask(NetworkRequest request) {
        this.request = request;
    }

    @Override
    public void execute3() {
        HttpResponse2 response = MiniAppHostFacade.getInstance().fetch(this.request);
        JSONObject jO;

        if (!TextUtils.isEmpty(response.getBodyString())) {
            try {
                jO = new JSONObject(response.getBodyString());
                // A missing data object gives an empty status, which is logged as a failure.
                String status = jO.optJSONObject("data") != null ? jO.optJSONObject("data").optString("status") : "";

                if (TextUtils.equals("success", status)) {
                    AppBrandLogger.d("ShareRequestHelper", "cleanUselessShare success");
                } else {
                    AppBrandLogger.d("ShareRequestHelper", "cleanUselessShare fail, " + status);
                }
            } catch (JSONException e) {
                // A body that is not valid JSON is logged and otherwise ignored.
                AppBrandLogger.d("ShareRequestHelper", "", e);
            }
        } else {
            // Reached when the body string is null or empty.
            AppBrandLogger.d("ShareRequestHelper", "cleanUselessShare fail,response data " + response.getBodyString());
        }
    }
}
