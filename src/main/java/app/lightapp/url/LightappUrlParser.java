/*
 * Extracts a numeric app id from a lightapp URL. The URL is lowercased, and its scheme selects
 * either the https or the http prefix. The text between that prefix and the first slash or
 * question mark after it is returned if it is all digits; otherwise the result is null.
 */
package app.lightapp.url;

import android.text.TextUtils;

import app.core.browser.lightbrowser.FontManager;

public abstract class LightappUrlParser {
    // Reading the flag forces FontManager to be initialized first.
    static {
        boolean debug = FontManager.DEBUG;
    }

    public static String parseAppId(String url) {
        // Null or empty input returns null here, before lowercasing, which would throw on null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Lowercasing lets the scheme and prefix match regardless of case, and leaves digits
        // unchanged.
        url = url.toLowerCase();
        String scheme = "https:";

        String prefix;
        if (url.startsWith(scheme)) {
            prefix = "https://m.baidu.com/lightapp/";
        } else {
            prefix = "http://m.baidu.com/lightapp/";
        }

        // 从prefix后读取到的/或?, 之前是数字, 则返回该数字
        String appId = null;
        if (url.startsWith(prefix)) {
            int start = prefix.length();
            int slash = url.indexOf("/", start);
            int question = url.indexOf("?", start);
            // Picks the earlier of slash and question mark when both occur, otherwise whichever
            // was found. With neither, end is -1 and the end > start check fails, so the prefix
            // followed by 123 yields null, while the prefix followed by 123?a=1 yields 123.
            int end = slash >= 0 && question >= 0 ? (slash <= question ? slash : question) : (slash <= question ? question : slash);
            if (end > start) {
                String candidate = url.substring(start, end);

                if (TextUtils.isDigitsOnly(candidate)) {
                    appId = candidate;
                }
            }
        }

        return appId;
    }
}
