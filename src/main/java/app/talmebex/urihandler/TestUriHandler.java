/*
 * Parses a test deep link, reads its "action" query parameter and runs one of three actions,
 * reporting the result by action name through TestCallback. "sdkUpdate" stores SDK version details
 * in preferences, runs a chain of base bundle handlers and kills host processes. "mockSettings"
 * fetches settings JSON over HTTP and merges it into the saved config. "clean" clears the reader
 * directory when asked to. Callers use the shared INSTANCE, and the class keeps no state between
 * calls.
 */
package app.talmebex.urihandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.util.TimeMeter;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.bridge.AbsPerformanceEvent;
import app.bridge.ArchiveUtils;
import app.base.bridge.BaseBundleEndHandler;
import app.base.bridge.BaseBundleNextHandler;
import app.base.bridge.BaseBundleStartHandler;
import app.base.bridge.BundleVersionHelper;
import app.bridge.CacheEntry;
import app.bridge.ConfigReader;
import app.bridge.HandlerBase;
import app.core.base.locator.impl.ServiceLocator;
import app.net.http2.HttpClient2;
import app.net.http2.HttpRequest2;
import app.net.http2.HttpResponse2;
import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.miniapp.host.HostProcessManager;
import app.host.core.storage.ReaderController;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TestUriHandler {
    public static final TestUriHandler INSTANCE = new TestUriHandler();

    public final void handleTestUri(@NotNull Context context, @NotNull Uri uri, @NotNull TestCallback callback) throws JSONException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The whole URI string is decoded once before parsing, so a query that arrives
        // percent-encoded inside the string can be read by getQueryParameter.
        String decodedUri = Uri.decode(uri.toString());
        Uri testUri = Uri.parse(decodedUri);
        // A null or unrecognised action matches no branch, and then neither callback fires.
        String action = testUri.getQueryParameter("action");
        if (Intrinsics.areEqual((Object) action, (Object) "sdkUpdate")) {
            Intrinsics.checkNotNullExpressionValue(testUri, "testUri");
            String sdkUpdateVersion = testUri.getQueryParameter("sdkUpdateVersion");
            String sdkVersion = testUri.getQueryParameter("sdkVersion");
            String latestSdkUrl = testUri.getQueryParameter("latestSDKUrl");
            AppBrandLogger.d("sdkUpdateVersion\u0020" + sdkUpdateVersion + "\u0020latestSDKUrl\u0020" + latestSdkUrl);
            // The three values go into the "tma_jssdk_info" preferences under fixed keys, and a
            // missing query parameter is passed on as null.
            SharedPreferences preferences = AppBrandUtils.getPreferences(context, "tma_jssdk_info");
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString("sdk_update_version", sdkUpdateVersion)
                    .apply();

            editor.putString("sdk_version", sdkVersion)
                    .apply();

            editor.putString("latest_sdk_url", latestSdkUrl)
                    .apply();

            // The handlers are linked start to next to end with chainHandler, and bbi carries the
            // context, a started timer and a "restart" performance event into the first one.
            HandlerBase handler = new BaseBundleStartHandler();
            CacheEntry bbi = new CacheEntry();
            bbi.timer = TimeMeter.newAndStart();
            bbi.listener = AbsPerformanceEvent.create("handleBaseBundleWhenRestart", "restart", String.valueOf(BundleVersionHelper.getVersion()));
            handler.setInitialParam(context, bbi);
            HandlerBase handler2 = new BaseBundleNextHandler();
            handler.chainHandler(handler2);
            HandlerBase handler3 = new BaseBundleEndHandler();
            handler2.chainHandler(handler3);

            // invokeHandler is called on the last handler of the chain, and the result is read
            // afterwards from bbi.dirty rather than from a return value.
            handler3.invokeHandler();
            // getInstance may return null, and then the kill is skipped.
            if (HostProcessManager.getInstance() != null) {
                HostProcessManager.getInstance().killAllProcess();
            }

            if (bbi.dirty) {
                callback.onSuccess("sdkUpdate");
            } else {
                callback.onFailure("sdkUpdate");
            }
        } else if (Intrinsics.areEqual((Object) action, (Object) "mockSettings")) {
            Intrinsics.checkNotNullExpressionValue(testUri, "testUri");
            handleMockSettings(context, testUri, callback);
        } else if (Intrinsics.areEqual((Object) action, (Object) "clean")) {
            Intrinsics.checkNotNullExpressionValue(testUri, "testUri");
            // Example: content "3" gives 3 & 1 = 1, so the reader directory is cleaned. "2" gives
            // 0, and a missing content skips the parse, so both report failure.
            boolean success = false;
            String content = testUri.getQueryParameter("content");
            if (content != null) {
                try {
                    // bit 0 of "content" requests the clean
                    int contentV = Integer.parseInt(content);
                    if ((contentV & 1) == 1) {
                        success = true;
                    }
                } catch (NumberFormatException e) {
                    // a non-numeric value counts as failure
                }
                if (success) {
                    ArchiveUtils.clean(ReaderController.getDir(context));
                    callback.onSuccess("clean");
                    return;
                }
            }
            callback.onFailure("clean");
        }
    }

    /**
     * Reads the "url" parameter and fetches it with a GET and no headers through the HttpClient2
     * service. The "settings" object found under "data" is merged with the config from
     * ConfigReader, then saved. A failed request reports failure, but a body that is not a JSON
     * object throws JSONException to the caller and no callback fires.
     */
    private void handleMockSettings(Context context, Uri testUri, TestCallback callback) throws JSONException {
        String settingsUrl = testUri.getQueryParameter("url");
        if (settingsUrl != null) {
            JSONObject settings = null;
            HttpResponse2 response;
            try {
                Map<String, String> sign = MapsKt.emptyMap();
                HttpRequest2 request = new HttpRequest2();
                request.setMethod("GET");
                request.setUrl(settingsUrl);
                request.setHeaders(sign);
                response = ServiceLocator.getInst().getService(HttpClient2.class).execute(context, request);
            } catch (Exception e) {
                AppBrandLogger.i("mocker", e);
                callback.onFailure("mockSettings");
                return;
            }
            AppBrandLogger.i("mocker", response);
            JSONObject response1 = new JSONObject(response.getBody());
            JSONObject data = response1.optJSONObject("data");
            if (data != null) {
                settings = data.optJSONObject("settings");
            }

            // A body without a "data" object, or without "settings" inside it, leaves settings
            // null and reports failure.
            if (settings != null) {
                ConfigReader.save(ConfigReader.merge(settings, ConfigReader.load(context)));
                callback.onSuccess("mockSettings");
            } else {
                callback.onFailure("mockSettings");
            }
        } else {
            callback.onFailure("mockSettings");
        }
    }
}
