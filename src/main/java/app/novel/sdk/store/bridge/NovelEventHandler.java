package app.novel.sdk.store.bridge;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.webkit.sdk.CookieManager;

import org.json.JSONObject;

import app.box.novel.webview.hook.WebViewHooks;
import app.novel.discovery.ui.NovelEventMarker;
import app.ui.markers.ActionListener;

/**
 * What the novel SDK asks of the host through its plugin handler (NovelStore.pluginHandler).
 */
public interface NovelEventHandler extends NovelEventMarker {

    boolean openUrl(Context context, String schemaOrCmd, boolean innerProtocol);

    void dispatchCommand(Context context, JSONObject jsonObject);

    boolean canHandleUrl(Context context, String url);

    boolean isSupported();

    void onEvent(String source, JSONObject jsonObject);

    SQLiteOpenHelper createDbHelper(Context context);

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onWebViewCreated(LightBrowserWebView webView);

    void onWebViewLoad(LightBrowserWebView webView, WebViewHooks.WebViewState webViewState, ActionListener callback);

    String getShareScript();

    void onWebViewEvent(LightBrowserWebView webView, WebViewHooks.WebViewState state, int eventType);

    JSONObject getExtraData();

    CookieManager getCookieManager(boolean inOpr, boolean isPublic);

    void insertStatistic(Context ctx, ContentValues values, String ubc, String category, String action, String label,
            String value, long count);

    void onIntent(Intent intent, String source);

    void onRelease();

    /** The reader moved on to another chapter; a host that counts reading by chapter takes it here. */
    default void onChapterSwitched() {
    }
}
