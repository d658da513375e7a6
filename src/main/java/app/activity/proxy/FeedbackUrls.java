/*
 * Builds feedback and reporting endpoint addresses from one process-wide base URL, and fetches a
 * feedback answer asynchronously. getInstance lazily creates the single instance with
 * double-checked locking. The constructor reads the base from SettingsHolder once, so the cached
 * instance does not see later setting changes. fetchAnswer runs the GET on the IO scheduler and
 * delivers parsed JSON to the callback on the main scheduler.
 */
package app.activity.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONObject;

import app.bridge.Provider;
import app.bridge.ResultCallback4;
import app.bridge.Single;
import app.bridge.ThreadPools;
import app.host.core.json.JsonBuilder;
import app.preload.HttpRequestDispatcher;

public class FeedbackUrls {
    /**
     * volatile so the unlocked read in getInstance sees a fully constructed object.
     */
    public static volatile FeedbackUrls instance;
    public String baseUrl;

    public static FeedbackUrls getInstance() {
        if (instance == null) {
            synchronized (FeedbackUrls.class) {
                // Second check under the lock keeps two racing threads from building two
                // instances.
                if (instance == null) {
                    instance = new FeedbackUrls();
                }
            }
        }
        return instance;
    }

    public FeedbackUrls() {
        // The feedback server is the platform server of the setting "miniapp.server.url" (SettingsHolder);
        // the host's app name is no address.
        String hostBaseUrl = SettingsHolder.getInstance().getBaseUrl();
        // Trims one trailing slash so the paths below, which start with "/", don't produce "//": a
        // base ending "x/" becomes "x", giving "x/feedback/..."; only a single slash is removed.
        this.baseUrl = hostBaseUrl.endsWith("/") ? hostBaseUrl.substring(0, hostBaseUrl.length() - 1) : hostBaseUrl;
    }

    public String getCommonFeedbackListUrl() {
        return this.baseUrl + "/feedback/2/common_feedback_list/";
    }

    public String getUploadImageUrl() {
        return this.baseUrl + "/feedback/image/v1/upload/";
    }

    public String getPostMessageUrl() {
        return this.baseUrl + "/feedback/2/post_message/";
    }

    public String getReportDurationUrl() {
        return this.baseUrl + "/api/apps/report_duration";
    }

    public String getReportContentUrl() {
        return this.baseUrl + "/api/feedback/v1/report_content/";
    }

    public String getReportOptionUrl() {
        return this.baseUrl + "/feedback/2/report/option/";
    }

    /**
     * GETs a feedback list on the IO pool and hands its answer to the main thread, only when the
     * server says "success"; any other answer or error is logged under the tag.
     */
    public static void fetchAnswer(final String url, final String tag, final AnswerCallback callback) {
        Single.fromFunction(new Provider<Object>() {
            @Override
            public Object get() {
                return HttpRequestDispatcher.getInstance().fetch(url).getBodyString();
            }
        }).subscribeOn(ThreadPools.getIoScheduler())
                .observeOn(ThreadPools.getMainScheduler())
                .subscribeWith(new ResultCallback4.NoResultCallback<Object>() {
                    @Override
                    public void onSuccess(@Nullable Object result) {
                        // A null body counts as failure below; the cast assumes fetch returned the
                        // body as a String.
                        JSONObject answer = result == null ? null : new JsonBuilder((String) result).build();
                        if (answer == null || !"success".equals(answer.optString("message"))) {
                            AppBrandLogger.e(tag, "not loaded: ", result);
                            return;
                        }
                        callback.onAnswer(answer);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // Network and parse exceptions end here and the callback is not invoked,
                        // so callers get no failure signal.
                        AppBrandLogger.e(tag, "not loaded", throwable);
                    }
                });
    }

    public interface AnswerCallback {
        void onAnswer(@NonNull JSONObject answer);
    }
}
