/*
 * Holds the local and cloud stores that JsonCallbackTask uses on its non-reader path, and
 * evaluates a JavaScript call string in the bridge's reader; the task argument is ignored.
 */
package app.novel.discovery.ui;

import app.novel.bridge.page.PageBridgeHost;
import app.novel.bridge.request.RequestWrapper;
import app.novel.pirated.hijack.PiratedWebBridge;

public class WebCallbackSender {
    public final PageBridgeHost localStore;
    public final RequestWrapper cloudStore;

    public WebCallbackSender(ConfigFlags task, PageBridgeHost localStore, RequestWrapper cloudStore) {
        this.localStore = localStore;
        this.cloudStore = cloudStore;
    }

    public void sendCallback(String jsonData) {
        // getReader must be non-null here; JsonCallbackTask calls this only after checking that.
        PiratedWebBridge.getInstance().getReader().evaluate(jsonData);
    }
}
