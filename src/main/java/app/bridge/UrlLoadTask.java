package app.bridge;

/**
 * Task that triggers loading of the URL stored in a UrlLoader, then
 * releases the loader.
 */
public class UrlLoadTask implements Runnable {

    /** The UrlLoader whose URL will be loaded in run(). */
    public final UrlLoader urlLoader;

    /** Creates a new UrlLoadTask. */
    public UrlLoadTask(UrlLoader loader) {
        this.urlLoader = loader;
    }

    /**
     * Fires loadUrl on the wrapped UrlLoader if the URL is non-empty; otherwise
     * reports a -5 (invalid URL) error to the loader's listener, if any.
     * Calls release() on the loader in either case.
     */
    @Override
    public void run() {
        // A null URL and an empty URL are both treated as invalid.
        if (UrlLoader.getUrl(urlLoader) == null
                || UrlLoader.getUrl(this.urlLoader).isEmpty()) {
            UrlLoader.UrlLoaderListener listener =
                    UrlLoader.getListener(this.urlLoader);
            // With no listener, an invalid URL fails silently.
            if (listener != null) {
                listener.onError(-5, "invalid url!");
            }
        } else {
            UrlLoader.loadUrl(
                    this.urlLoader,
                    UrlLoader.getUrl(this.urlLoader),
                    UrlLoader.getRequestParams(this.urlLoader));
        }
        // Runs after both branches, so it must stay last. The loader should not be used after
        // this.
        this.urlLoader.release();
    }
}
