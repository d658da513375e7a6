package app.novel.core.support.common;

import android.content.Context;

/**
 * Opens the URLs the novel pages hand on that are not web pages (the app's own scheme, other
 * apps' deep links).
 */
public interface UrlHandler {

    boolean openUrl(Context context, String url, boolean innerProtocol);
}
