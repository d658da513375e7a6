/*
 * Fetches book content from PiratedWebBridge and hands it back to the page. The content is either
 * locally filtered text or a network fetch for the book, URL, page and tag. When the bridge has a
 * reader, the content goes to it as a JavaScript call string through WebCallbackSender. Otherwise
 * it is wrapped as a result record and passed, with the sender's stores, to the player helper.
 * Exceptions and OutOfMemoryError are caught and logged, so run never throws.
 */
package app.novel.discovery.ui;

import android.text.TextUtils;

import org.json.JSONObject;

import app.novel.bridge.request.RequestWrapper;
import app.novel.pirated.hijack.PiratedWebBridge;
import app.player.base.VideoPlayerApi;
import app.core.feature.route.util.UrlUtils;

public class JsonCallbackTask implements Runnable {
    public final ConfigFlags outerTask;
    public final boolean localOnly;
    public final String bookId;
    public final String requestUrl;
    public final int pageIndex;
    public final String requestData;
    public final String requestTag;
    public final String callbackName;
    public final WebCallbackSender webSender;
    public final RequestWrapper shelfStore;

    public JsonCallbackTask(ConfigFlags task, boolean localOnly, String bookId, String requestUrl, int pageIndex, String requestData, String requestTag, String callbackName, WebCallbackSender webSender, RequestWrapper shelfStore) {
        this.outerTask = task;
        this.localOnly = localOnly;
        this.bookId = bookId;
        this.requestUrl = requestUrl;
        this.pageIndex = pageIndex;
        this.requestData = requestData;
        this.requestTag = requestTag;
        this.callbackName = callbackName;
        this.webSender = webSender;
        this.shelfStore = shelfStore;
    }

    @Override
    public void run() {
        try {

            JSONObject resData;

            // localOnly picks the source: true reads the filtered text, false fetches by bookId,
            // requestUrl, pageIndex and requestTag.
            if (localOnly) {
                // 本地模式
                resData = PiratedWebBridge.getInstance().getFilterText();
            } else {
                // 联网模式获取小说内容
                resData = PiratedWebBridge.getInstance().fetchUrl(bookId,
                        requestUrl, pageIndex, requestTag);
            }
            // Without data or a callback name nothing is delivered, even on the non-reader path,
            // which never uses the name.
            if (resData == null || TextUtils.isEmpty(callbackName)) {
                return;
            }
            JSONObject responseObject = new JSONObject();
            responseObject.put("status", 0);
            responseObject.put("message", "调起成功");
            responseObject.put("data", resData);

            // For callbackName "cb" this gives cb({"status":0,"message":"调起成功","data":{...}}).
            String jsonData = callbackName + "(" + responseObject.toString() + ")";
            // 成功获取书籍内容
            boolean isWebView = PiratedWebBridge.getInstance().getReader() != null;
            // A non-null reader decides the path; only then is the call string evaluated.
            if (isWebView) {
                webSender.sendCallback(jsonData);
            } else {

                // On the network path ConfigFlags.shouldSkip can stop delivery; it gets the shelf
                // store's request host, or null when there is no request.
                if (!localOnly && ConfigFlags.shouldSkip(outerTask, shelfStore.request != null ? shelfStore.request.host : null, bookId) ) {
                    return;
                }

                // This path sends the raw data wrapped by createResult with code 0, not the call
                // string built above.
                resData = UrlUtils.createResult(resData, 0);

                VideoPlayerApi.PlayerHelper.getRecordJson(
                        webSender.localStore, webSender.cloudStore, resData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom){
            // A collection is requested before logging, and the error is swallowed so the task
            // ends normally.
            System.gc();
            oom.printStackTrace();
        }
    }
}
