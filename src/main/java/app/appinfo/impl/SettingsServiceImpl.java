/*
 * Fetches remote settings with a GET to the URL that SettingsRequest.toString builds, sent through
 * the HttpClient2 from the ServiceLocator, and parses the JSON body into a SettingsResponse. The
 * response reports success only when the body's "message" equals "success", and only then are
 * ctx_infos, vid_info and settings copied from its "data" object. A null body or a JSON parse
 * error leaves success false.
 */
package app.appinfo.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.Logger;

import settings.api.SettingsRequest;
import settings.api.SettingsResponse;
import settings.api.SettingsService;

import app.core.base.locator.impl.ServiceLocator;
import app.bridge.service.ServiceRegistration;

import app.net.http2.HttpClient2;
import app.net.http2.HttpRequest2;
import app.net.http2.HttpResponse2;

/**
 * 与{@link SettingsService}服务对接
 */
@ServiceRegistration
public class SettingsServiceImpl implements SettingsService {

    public static final String TAG = "`BdpSelfSettingsServiceI`";

    @NonNull
    @Override
    public SettingsResponse fetchSettings(Context context, SettingsRequest request) {
        Logger.debug(TAG, "Start request settings: " + request.toString());

        // The same toString output that is logged above is sent as the URL, because it already
        // carries every query parameter.
        final String url = request.toString();
        HttpRequest2 httpRequest = new HttpRequest2();
        httpRequest.setMethod("GET");
        httpRequest.setUrl(url);
        httpRequest.setHeaders(null);
        HttpResponse2 response = ServiceLocator.getInstance().getService(HttpClient2.class).execute2(context, httpRequest);
        String resultStr = response.getBody();
        Logger.debug(TAG, "Settings are: " + resultStr);
        SettingsResponse settingsResponse = new SettingsResponse();
        // Set to false first, so the early return for a null body reports failure.
        settingsResponse.success = false;
        if (resultStr == null) {
            return settingsResponse;
        }

        try {
            JSONObject resultJson = new JSONObject(resultStr);
            // getString throws JSONException when "message" is absent, which lands in the catch
            // below with success still false.
            settingsResponse.success = TextUtils.equals("success", resultJson.getString("message"));
            if (settingsResponse.success) {
                settingsResponse.ctxInfos = resultJson.getJSONObject("data").getString("ctx_infos");
                settingsResponse.vidInfo = resultJson.getJSONObject("data").getJSONObject("vid_info");
                settingsResponse.settings = resultJson.getJSONObject("data").getJSONObject("settings");
            }
        } catch (JSONException e) {
            // Fields assigned before the exception keep their values in the returned response.
            Logger.error(TAG, "Some keys may not found in settings response JSON.");
        }

        return settingsResponse;
    }
}
