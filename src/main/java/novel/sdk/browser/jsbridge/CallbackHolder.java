package novel.sdk.browser.jsbridge;

/**
 * The JS bridge's callbacks into the page.
 */
public class CallbackHolder {
    /** Runs a script in the page that subscribed. */
    public interface UrlListener {
        void runScript(String script);
    }
}
