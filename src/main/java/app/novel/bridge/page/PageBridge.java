/*
 * Presents a PageBridgeHost as a PageHost, passing URL queries and dispatch callbacks to it. Both
 * methods cast the host to BridgeHostImpl, so it has to be one.
 */
package app.novel.bridge.page;

import app.novel.bridge.host.BridgeHostImpl;
import app.route.PageHost;

public final class PageBridge implements PageHost {

    public final PageBridgeHost host;

    public PageBridge(PageBridgeHost host) {
        this.host = host;
    }

    @Override
    public String getCurrentPageUrl() {
        return ((BridgeHostImpl) host).getCurrentPageUrl();
    }

    @Override
    public void handleSchemeDispatchCallback(String callback, String result) {
        ((BridgeHostImpl) host).handleSchemeDispatchCallback(callback, result);
    }
}
