/*
 * Hands a stored URL to UrlDispatcher.dispatch when run, so the dispatch can be posted as a
 * Runnable.
 */
package app.activity.proxy;

import app.bridge.UrlDispatcher;

/**
 * Dispatches a URL.
 */
public class UrlDispatchTask implements Runnable {
    public final String url;

    public UrlDispatchTask(HostActivity hostActivity, String url) {
        this.url = url;
    }

    @Override
    public void run() {
        // Dispatch url
        UrlDispatcher.dispatch(this.url);
    }
}
