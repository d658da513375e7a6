/*
 * Presents a PageHost as a PageBridgeHost by passing page URL lookups and scheme dispatch
 * callbacks straight to the wrapped page.
 */
package app.novel.bridge.host;

import app.novel.bridge.page.PageBridgeHost;
import app.route.PageHost;

public class BridgeHostImpl implements PageBridgeHost {

    /**
     * Set once in the constructor, and every call on this object goes to it.
     */
    public final PageHost page;

    public BridgeHostImpl(NovelDispatcher novelDispatcher, PageHost pageHost) {
        this.page = pageHost;
    }

    public String getCurrentPageUrl() {
        return this.page.getCurrentPageUrl();
    }

    public void handleSchemeDispatchCallback(String callback, String result) {
        this.page.handleSchemeDispatchCallback(callback, result);
    }
}
