package app.bridge;

import com.bytedance.miniapp.NetBus;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.activity.proxy.SettingsHolder;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The network client's settings when the host gives none.
 */
public class DefaultClientConfig implements MarkerInterface {

    /** The platform server's settings answer; result holds no JSON when the request failed. */
    public static final class SettingsResult {
        public final JsonHolder result;

        SettingsResult(JsonHolder result) {
            this.result = result;
        }
    }

    /** Asks the mini-program platform server for the runtime's settings, on the calling thread. */
    public SettingsResult requestSettings() {
        JSONObject json = null;
        Request request = new Request.Builder().url(SettingsHolder.getInstance().getBaseUrl() + "settings").build();
        try (Response response = NetBus.client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                json = new JSONObject(body.string());
            }
        } catch (IOException | JSONException e) {
            AppBrandLogger.e("DefaultClientConfig", "requestSettings", e);
        }
        return new SettingsResult(new JsonHolder(json, null, null, false));
    }
}
