package app.core.browser.lightbrowser;

import android.content.Context;

import app.base2.ActivityStack;
import app.main.feature.lightbrowser.PageTracker;
import app.obnovik.hooks.IntentHandler;
import app.obnovik.hooks.PluginHandler;
import app.obnovik.hooks.UiHandler;
import app.obnovik.hooks.VideoPlayerProvider;
import app.obnovik.hooks.WebViewCallbacks;

/**
 * The light browser's runtime: its build switch, the app context, the page tracker and the hooks
 * the app gives the browser. The app gives only the intent handler; for the other hooks it gives
 * none, so their holders use their empty defaults.
 */
public class FontManager {
    public static final boolean DEBUG = false;

    private static final PageTracker TRACKER = new PageTracker();

    public static Context getContext() {
        return ActivityStack.getApplication();
    }

    public static PageTracker getTracker() {
        return TRACKER;
    }

    public static IntentHandler defaultIntentHandler() {
        return new LightBrowserIntentHandler();
    }

    public static WebViewCallbacks defaultWebViewCallbacks() {
        return null;
    }

    public static VideoPlayerProvider defaultVideoPlayerProvider() {
        return null;
    }

    public static UiHandler defaultUiHandler() {
        return UiHandler.defaultHandler;
    }

    public static PluginHandler defaultPluginHandler() {
        return null;
    }
}
