package app.novel.core.browser.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.novel.core.support.common.UrlHandler;
import app.novel.net.callback.NetworkUtils;

/**
 * Hands a URL to the app that views it, labelled "inside" for the novel's own protocol and
 * "outside" otherwise, as the novel bridge labels its requests.
 */
public class UrlHandlerImpl implements UrlHandler {

    @Override
    public boolean openUrl(Context context, String url, boolean innerProtocol) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return NetworkUtils.openUri(context, Uri.parse(url.trim()), innerProtocol ? "inside" : "outside");
    }
}
