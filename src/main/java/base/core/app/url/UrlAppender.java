package base.core.app.url;

import app.host.runtime.ServiceRegistry;

/**
 * Adds the host's common params to a page URL; the host says which (BaseListener.appendHostParams).
 */
public class UrlAppender {
    private static final UrlAppender INSTANCE = new UrlAppender();

    public static UrlAppender getInstance() {
        return INSTANCE;
    }

    public String appendParams(String url) {
        return ServiceRegistry.getHostInfo().appendHostParams(url, false);
    }
}
