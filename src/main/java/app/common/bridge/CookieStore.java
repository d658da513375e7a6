package app.common.bridge;

import okhttp3.Cookie;

/**
 * The cookies held in memory; removing through the iterator drops a cookie.
 */
public interface CookieStore extends Iterable<Cookie> {
}
