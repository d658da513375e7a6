/*
 * Singleton bridge between a pirated-site web page, the native reader's JavaScript interface and
 * the dialog activity. handleAction throttles content and menu requests and posts a
 * ReturnCallbackTask for each one, which stores the request through enqueueAction under a rising
 * id. scheduleFinish and sendExitResult send an exit or go-back result to the page's scheme
 * callback. fetchUrl performs HTTP requests for the page and returns the status, message, headers
 * and body as JSON. The callback name is static and shared with ReturnCallbackTask, ExitTask and
 * PiratedBookLauncher, and resetState clears it.
 */
package app.novel.pirated.hijack;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Headers;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.bridge.page.PageBridgeHost;
import app.novel.bridge.host.BridgeHostImpl;
import net.jalvovia.wrapper.HttpResponse2;
import net.jalvovia.wrapper.RequestBuilder;
import net.jalvovia.wrapper.RequestFactory;
import net.jalvovia.wrapper.ResponseHeaders;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.media.tts.storage.PrefStore;
import novel.jsbridge.NovelCoreJavaScriptInterface;
import app.reader.data.ChapterCacheManager;
import app.reader.data.LoadRequest;
import app.reader.data.ReaderServiceHolder;
import app.novel.net.callback.NetworkUtils;
import novel.shelf.util.NovelShelfUtils;
import app.novel.discovery.ui.NovelLog;
import app.common.util.CursorCloser;

public class PiratedWebBridge {

    /**
     * Created lazily by getInstance.
     */
    public static PiratedWebBridge instance;

    /**
     * The activity, reader interface and web view are held weakly, so each lookup can give null
     * once they have been collected.
     */
    public WeakReference<NovelPiratedDialogActivity> activityRef;
    public WeakReference<NovelCoreJavaScriptInterface> readerRef;
    public WeakReference<PageBridgeHost> webViewRef;

    /**
     * Created on the first enqueueAction; ids start at 1 and only increase.
     */
    public AtomicInteger callbackCounter;
    /**
     * Maps each request id to a JSON string with its actions, url and data.
     */
    public Map<Integer, String> pendingCallbacks;

    /**
     * Name of the page's JavaScript callback. It is static, so every reader sees the same value,
     * and an empty value means no page is registered.
     */
    public static String callbackName;

    /**
     * Time in ms of the last throttled request; 0 means no request has been made yet.
     */
    public long lastRequestTime;

    /**
     * Minimum spacing in seconds between throttled requests; the default int 0 gives a delay of 0.
     */
    public int delaySeconds;

    public static PiratedWebBridge getInstance() {
        if (instance == null) {
            instance = new PiratedWebBridge();
        }
        return instance;
    }

    /**
     * Replaces any earlier reference with a new weak reference.
     */
    public void setActivity(NovelPiratedDialogActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setWebView(PageBridgeHost webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    /**
     * Null when no reader has been set or the reader has been collected.
     */
    public NovelCoreJavaScriptInterface getReader() {
        return this.readerRef == null ? null : this.readerRef.get();
    }

    public String getCallbackName() {
        return this.callbackName;
    }

    /**
     * Empty actions return -1 and store nothing. Otherwise the next id is returned, for example 1
     * on the first call and 2 on the second.
     */
    public int enqueueAction(String actions, String url, String params) {
        if (TextUtils.isEmpty(actions)) {
            return -1;
        } else {
            if (this.callbackCounter == null) {
                this.callbackCounter = new AtomicInteger();
            }

            if (this.pendingCallbacks == null) {
                this.pendingCallbacks = new HashMap();
            }

            int id = this.callbackCounter.incrementAndGet();
            JSONObject json = new JSONObject();

            try {
                // put with a null url or params leaves that key out of the stored JSON.
                json.put("actions", actions);
                json.put("url", url);
                json.put("data", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.pendingCallbacks.put(id, json.toString());
            return id;
        }
    }




    /**
     * Builds a fetch-style result with status 200, message ok, empty headers, and as body the
     * filter text stored in the NOVEL_SP_READER preferences (empty if unset). Returns null if
     * building it fails.
     */
    public static JSONObject getFilterText() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("status", 200);
            object.put("message", "ok");
            object.put("headers", "");
            String text = PrefStore.getInstance("NOVEL_SP_READER").prefs.getString("key_huangfan_filter_text", "");
            object.put("body", text);
            return object;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the combination of being offline and having a current load task fails at once. Without
     * a load task the request goes ahead even when offline.
     */
    public void handleAction(String actions, String url, String extraData) {
        Context context = NovelRuntime.getAppContext();
        boolean isNetAvailable = NetworkUtils.isOnline();
        LoadRequest loadPara = ReaderServiceHolder.repository.currentLoadTask;
        if(!isNetAvailable && loadPara != null) {
            loadPara.callback.onError(0, "fe return error");
        } else {
            // For content and menu actions, the cache manager's bookId field receives the action
            // name and its source field receives the url.
            if(actions.equals("getContent") || actions.equals("getMenu")) {
                ChapterCacheManager.getInstance().bookId = actions;
                ChapterCacheManager.getInstance().source = url;
            }

            // Action names other than these four are ignored.
            if(actions.equals("getContent") || actions.equals("getMenu") || actions.equals("getMenuGroup") || actions.equals("mapUrlToMenu")) {
                // On the first request the timestamp is seeded, so the elapsed time is about 0.
                if(lastRequestTime <= 0) {
                    lastRequestTime = System.currentTimeMillis();
                }

                // Keep consecutive requests at least delaySeconds apart
                long extraTime = System.currentTimeMillis() - lastRequestTime;
                // Worked example: with delaySeconds 3 and 1200 ms since the last request, the
                // delay is 1800 ms; after 3500 ms it is 0.
                extraTime = extraTime < delaySeconds * 1000 ? delaySeconds * 1000 - (System.currentTimeMillis() - lastRequestTime) : 0;
                // Reset to now, so the next request is spaced from the time this one was posted.
                lastRequestTime = System.currentTimeMillis();
                // The task runs after extraTime ms, then waits for the callback name before
                // sending the request to the page.
                NovelShelfUtils.postDelayedTask(new ReturnCallbackTask(this, loadPara, actions, url, extraData), "priatedNovel", 3, extraTime);
            }
        }
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public void resetState() {
        // Clearing the shared name makes pending ReturnCallbackTasks wait up to five seconds and
        // then report an error.
        callbackName = null;
        NovelCoreJavaScriptInterface.lastCheckTime = 0;
    }

    public void scheduleFinish(boolean isExit, String data) {
        // ExitTask runs 100 ms later and either resets the state or sends the page result.
        CursorCloser.postDelayed(new ExitTask(this, isExit, data), 100);
    }

    /**
     * isExit in the payload is always true. The argument only chooses the action: goBack without
     * data, or exit with data.
     */
    public void sendExitResult(boolean isExit, String callbackName, String data) {
        JSONObject dataObj = new JSONObject();

        try {
            dataObj.put("isExit", true);
            if (!isExit) {
                dataObj.put("action", "goBack");
            } else {
                dataObj.put("action", "exit");
                dataObj.put("data", data);
            }

            JSONObject callObj = new JSONObject();
            callObj.put("status", 0);
            callObj.put("message", "调起成功");
            callObj.put("data", dataObj);


            // Reads the web view through getInstance(); if it has been collected, no callback is
            // sent.
            WeakReference<PageBridgeHost> webViewRef = getInstance().webViewRef;
            PageBridgeHost webView = webViewRef == null ? null : webViewRef.get();

            if (webView != null) {
                String callBack = callObj.toString();
                // The registered host must be a BridgeHostImpl for this cast to succeed.
                BridgeHostImpl impl = (BridgeHostImpl)webView;
                impl.handleSchemeDispatchCallback(callbackName, callBack);
            }
        } catch (JSONException e) {
            // On a JSON error, the dialog activity is finished if it is still marked active and
            // can be reached.
            NovelLog.logException(e);

            if (NovelPiratedDialogActivity.isActive) {
                WeakReference<NovelPiratedDialogActivity> activityRef = getInstance().activityRef;
                NovelPiratedDialogActivity activity = activityRef == null ? null : activityRef.get();

                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Returns null when an exception or out-of-memory error is caught. Otherwise it returns JSON
     * with the status (-1 without a response), the message, a headers object and the body.
     */
    public JSONObject fetchUrl(String url, String header, int method, final String charset) {
        try {
            JSONObject result = null;
            Context context = NovelRuntime.getAppContext();

            RequestFactory factory = RequestFactory.getInstance();
            RequestBuilder builder = factory.newDirectBuilder(context);
            // header is a JSON object of name to string value. A malformed object or a non-string
            // value stops adding headers, and the request goes ahead with those added so far.
            if (!TextUtils.isEmpty(header)) {
                try {
                    JSONObject obj = new JSONObject(header);
                    Iterator<String> iterator = obj.keys();
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            String it = iterator.next().toString();
                            builder.addHeader(it, (String) obj.get(it));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            HttpResponse2 resp = builder.setFollowRedirects(true).setMethod(method).setUrl(url).build().executeSync();

            JSONObject headerObj = new JSONObject();
            if (resp != null) {
                // The header wrapper is built lazily from the underlying response. Only names with
                // non-empty values are copied into headerObj.
                if (resp.headers == null) {
                    resp.headers = new ResponseHeaders(resp.response.headers());
                }
                ResponseHeaders responseHeaders = resp.headers;
                if (responseHeaders != null) {
                    try {
                        Headers headers = responseHeaders.headers;
                        Set<String> names = headers != null ? headers.names() : new HashSet<String>();
                        if (names != null && !names.isEmpty()) {
                            for (String it : names) {
                                String type = responseHeaders.getHeader(it);
                                if (!TextUtils.isEmpty(it) && !TextUtils.isEmpty(type)) {
                                    headerObj.put(it, type);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // If the final response is still a redirect, the Location header is URL-decoded with
            // the given charset and requested once more without following redirects. headerObj
            // keeps the headers of the first response.
            if (resp != null && resp.response != null && resp.response.isRedirect() && resp.headers != null && !(resp.headers.headers == null)) {
                String location = URLDecoder.decode(resp.headers.headers != null ? resp.headers.headers.get("location") : "", charset);

                resp = builder.setFollowRedirects(false).setMethod(method).setUrl(location).build().executeSync();
            }

            int code = -1;
            String body = "";
            String message = "";
            if (resp != null) {
                code = resp.response == null ? -1 : resp.response.code();
                if (resp.response == null) {
                    message = "";
                } else {
                    message = resp.response.message();
                }

                // The body is read only for successful responses; any other code leaves the body
                // empty.
                if (resp.response.isSuccessful()) {
                    // GBK and GB2312, in any letter case, are decoded from the raw bytes with that
                    // charset. Any other or empty charset uses readBody.
                    if (TextUtils.isEmpty(charset) || !charset.equalsIgnoreCase("GBK") && !charset.equalsIgnoreCase("GB2312")) {
                        body = resp.readBody();
                    } else {
                        byte[] bytes = null;
                        try {
                            bytes = resp.response.body().bytes();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed read gives an empty body instead of aborting the result.
                            bytes = new byte[0];
                        }
                        if (bytes != null) {
                            body = new String(bytes, charset);
                        }
                    }
                }
            }

            result = new JSONObject();
            result.put("status", code);
            result.put("message", message);
            result.put("headers", headerObj);
            result.put("body", body);
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError err) {
            // After an out-of-memory error, requests a collection and returns null.
            System.gc();
            err.printStackTrace();
        }
        return null;
    }
}
