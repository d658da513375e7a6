package app.reader.novel.framework.api;

import android.content.Context;

import app.reader.novel.framework.js.web.view.BridgeWebView;

/** Makes the novel JS interface for a web view. */
public interface NovelJsInterfaceFactory {
    NovelJsInterface create(Context context, BridgeWebView webView);
}
