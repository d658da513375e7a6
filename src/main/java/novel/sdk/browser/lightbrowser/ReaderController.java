package novel.sdk.browser.lightbrowser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The H5 page lifecycle listeners, by page type ("light_browser" for the light browser): a page
 * reports when it opens, and its container empties its type's list when it is released.
 */
public class ReaderController {
    public static HashMap<String, ArrayList<PageLifecycleListener>> listeners = new HashMap<>();

    public static void report(String type) {
        ArrayList<PageLifecycleListener> list = listeners.get(type);
        if (list == null) {
            return;
        }
        for (PageLifecycleListener listener : new ArrayList<>(list)) {
            listener.onPageEvent(type);
        }
    }
}
