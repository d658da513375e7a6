/*
 * Runnable that counts updates for the findtab_novel_shelf key, wraps {"value":count} in a result
 * object, and sends it back to the page host for the given request through
 * PlayerHelper.getRecordJson.
 */
package app.novel.download.preload;

import org.json.JSONObject;

import app.core.feature.route.util.UrlUtils;
import app.novel.bridge.page.PageBridgeHost;
import app.novel.bridge.request.RequestWrapper;
import app.novel.cache.UpdateChecker;
import app.player.base.VideoPlayerApi;

public final class ShelfFetchTask implements Runnable {
    public final PageBridgeHost host;
    public final RequestWrapper request;

    public ShelfFetchTask(PageBridgeHost pageBridgeHost, RequestWrapper requestWrapper) {
        this.host = pageBridgeHost;
        this.request = requestWrapper;
    }

    @Override
    public void run() {
        try {
            JSONObject put = new JSONObject().put("value", UpdateChecker.countUpdates("findtab_novel_shelf"));
            VideoPlayerApi.PlayerHelper.getRecordJson(this.host, this.request, UrlUtils.createResult(put, 0));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
