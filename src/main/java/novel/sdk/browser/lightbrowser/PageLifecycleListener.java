package novel.sdk.browser.lightbrowser;

/**
 * Told when a page of the type it registered for is opened.
 */
public interface PageLifecycleListener {
    void onPageEvent(String type);
}
