package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

import service.context.BaseService;
import service.context.HostContext;

/**
 * How the program's pages render video, live players and the page itself, from the app's
 * "mini_app_render_env" settings. Pages run in Android's WebView, so by default video and live
 * players are the web ones and the TT webview renderer is off.
 */
public final class WebViewSettings extends BaseService<HostContext> {
    static final String PREFS = "mini_app_render_env";

    public WebViewSettings(@NotNull HostContext context) {
        super(context);
    }

    private SharedPreferences prefs() {
        return getContext().getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public Object useWebVideo() {
        return prefs().getBoolean("use_web_video", true);
    }

    public Object useWebLivePlayer() {
        return prefs().getBoolean("use_web_live_player", true);
    }

    public Object useTTWebviewRender() {
        return prefs().getBoolean("use_tt_webview_render", false);
    }
}
