/*
 * Base for one network request that builds, sends and parses itself. A subclass passes its type
 * key and retry count to the constructor, lists form parameters in buildParams and supplies a
 * parser. requestAd, requestCached or request first checks connectivity and then has run executed
 * on a worker or on the calling thread. run starts the request asynchronously with a
 * ResponseCallback, which feeds the body back through parseResponseOf and then reports to
 * callback.
 */
package app.novel.net.callback;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.json.JSONObject;

import novel.task.JsonParser;
import app.novel.sdk.api.util.url.UrlValidator;
import app.novel.bridge2.NovelBridge;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.reader.NovelUtility;
import app.novel.discovery.ui.NovelEventMarker;
import app.novel.discovery.ui.NovelLog;
import net.jalvovia.wrapper.RequestBuilder;
import net.jalvovia.wrapper.RequestExecutor;
import net.jalvovia.wrapper.RequestFactory;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.ui.parcel.ValueHolder;
import app.player.base.VideoPlayerApi.PlayerHelper;
import novel.shelf.util.NovelShelfUtils;

public abstract class BaseTask<T> implements Runnable {
    /**
     * Built once when the class loads, unlike url, which the constructor builds for each task.
     */
    public static final String urlPrefix = NetworkUtils.getBaseUrl() + "&type=";
    public static final boolean DEBUG = NovelRuntime.debugEnabled;

    public abstract List<KeyValue<?>> buildParams();

    /**
     * Used only when useResponseParser is false, and then it parses the envelope's data object
     * directly.
     */
    public JsonParser<T> parser;
    public abstract ResponseParser<T> getParser();

    public TaskCallback<T> callback;
    public String url;


    public String type;

    /**
     * True by default, which selects getParser and the novel.<type> result lookup in
     * parseResponse.
     */
    public boolean useResponseParser = true;

    /**
     * For these two types ResponseCallback reads the body through a GZIP stream before parsing.
     */
    public static boolean isChapterType(BaseTask task) {
        return TextUtils.equals(task.type, "chapter") || TextUtils.equals(task.type, "offlinechapter");
    }

    public int maxRetry = 0;
    public Context context = NovelRuntime.getAppContext();
    public RequestFactory networkClient = RequestFactory.getInstance();

    /**
     * Returns once the request is handed to the executor, and the result arrives later in
     * ResponseCallback.
     */
    @Override
    public void run() {
        try {
            // An invalid url ends the task without calling callback, so the caller gets neither
            // onSuccess nor onEmpty. An exception from the check is only printed, and the request
            // goes on.
            if (!UrlValidator.isValidUrl(url)) {
                if (DEBUG) {
                    NovelLog.logErrorWithTag("NovelBaseTask", "Invalid url: " + url);
                }
                return;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // This lowers the priority of whichever thread runs the task, including a caller of
        // request.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        List<KeyValue<?>> params = buildParams();
        String requestUrl = PlayerHelper.decryptText(url);
        RequestBuilder fluentRequestFluent = networkClient
                .newManagedBuilder(NovelRuntime.getAppContext())
                .setUrl(requestUrl);
        new ValueHolder();
        // Each request carries the session key as the BDUSS cookie.
        fluentRequestFluent = fluentRequestFluent.addHeader("Cookie", "BDUSS=" + NovelUtility.getSessionKey());
        NovelEventMarker helper = NovelRuntime.createBridge().delegate;
        if (helper != null) {
            ((NovelBridge) helper).getCookieManager(true, true);
        }
        fluentRequestFluent = fluentRequestFluent.setTag(null);
        for (KeyValue<?> param : params) {
            final Object val = param.value;
            // A null parameter value is sent as an empty string, so its key is still sent.
            fluentRequestFluent.addParam(param.key, val == null ? "" : val.toString());
        }
        fluentRequestFluent.setSecure(true);
        fluentRequestFluent.setRequestContext(11);
        fluentRequestFluent.setMaxRetries(maxRetry);
        RequestExecutor requestExecutor = fluentRequestFluent.build();
        try {
            // An exception thrown while starting the request is swallowed, and callback is then
            // never called.
            requestExecutor.executeAsync(new ResponseCallback(this));
        } catch (Exception e) {
            e.fillInStackTrace();
        }


    }

    /**
     * Returns false without queuing when offline; otherwise hands the task to
     * NovelShelfUtil.runOnThread with the key novel_<type>, for example novel_ad.
     */
    public boolean  requestAd() {
        if (!PlayerHelper.isNetworkConnected(context)) {
            if (DEBUG) {
                Log.e("NovelBaseTask", "Network is not available");
            }
            return false;
        }
        NovelShelfUtil.runOnThread(this, "novel_" + type, 1);
        return true;
    }
    /**
     * Like requestAd, but hands the task to NovelShelfUtils.postSerialTask.
     */
    public boolean requestCached() {
        if (!PlayerHelper.isNetworkConnected(context)) {
            if (DEBUG) {
                Log.e("NovelBaseTask", "Network is not available");
            }
            return false;
        }
        NovelShelfUtils.postSerialTask(this, "novel_" + type);
        return true;
    }

    /**
     * Runs run on the calling thread, so that thread is left at background priority.
     */
    public boolean request() {
        if (!PlayerHelper.isNetworkConnected(context)) {
            if (DEBUG) {
                Log.e("NovelBaseTask", "Network is not available");
            }
            return false;
        }
        run();
        return true;
    }

    /**
     * Returns null, which ResponseCallback reports as onEmpty, on an empty body, unparsable JSON,
     * a nonzero errno, a missing result object or parser, or an OutOfMemoryError during parsing.
     */
    public final T parseResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JsonResult data = JsonResult.fromString(json);
        if (data == null || data.errno != 0) {
            return null;
        }
        if (!useResponseParser) {
            JSONObject jsonObject = data.data;
            if (jsonObject == null) {
                return null;
            }
            JsonParser<T> parser = this.parser;
            if (parser == null) {
                return null;
            }
            try {
                return parser.parse(jsonObject);
            } catch (OutOfMemoryError err) {
                System.gc();
            }
            return null;

        } else {
            // Looks up data.novel.<type>, so for a chapter task that is data.novel.chapter.
            ResultData result = data.getResultData("novel", type);
            if (result == null) {
                return null;
            }
            ResponseParser<T> parser = getParser();
            if (parser == null) {
                return null;
            }
            try {
                return parser.parse(data, result);
            } catch (OutOfMemoryError err) {
                System.gc();
            }
            return null;

        }
    }

    public BaseTask(String type, int retry) {
        // type is both the URL suffix and the result key, so the two always match. retry becomes
        // maxRetry. The base url setting is read for each task, so a changed setting is followed.
        this.url = NetworkUtils.getBaseUrl() + "&type=" + type;
        this.type = type;
        this.maxRetry = retry;
    }

    public static Object parseResponseOf(BaseTask task, String json) {
        return task.parseResponse(json);
    }

}
