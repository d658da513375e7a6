/*
 * Does the same forwarding as PageBridge, presenting a PageBridgeHost as a PageHost. Each method
 * casts the host to BridgeHostImpl before delegating, so any other implementation fails.
 */
package app.novel.bridge.page;

import app.novel.bridge.host.BridgeHostImpl;
import app.route.PageHost;

public final class PageBridgeDelegate implements PageHost {

    public final PageBridgeHost host;

    public PageBridgeDelegate(PageBridgeHost host) {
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
