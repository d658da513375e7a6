/*
 * Holds shared OkHttp clients. One has 60-second timeouts, a decompress interceptor and
 * PersistentCookieJar; the other has 8-second timeouts, a gzip-accept interceptor and no cookie
 * jar. Both use HTTP/1.1 and one lazily built dispatcher. The jar keeps every response cookie in
 * memory. Only for hosts that match the option or whitelist domains does it persist cookies to
 * file, copy them into the WebView CookieManager, and send them on requests.
 */
package com.bytedance.miniapp;

import android.content.Context;
import android.webkit.CookieManager;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import platform.thread.ReaderController;

import app.common.bridge.CookieCache;
import app.common.bridge.CookieDomains;
import app.common.bridge.CookiePersistor;
import app.common.bridge.CookieStore;
import app.bridge.DecompressInterceptor;
import app.bridge.GzipAcceptInterceptor;
import app.common.bridge.NetworkInterceptor;
import app.host.bridge.MiniAppHostFacade;

public class NetBus {
    public static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    public static volatile Dispatcher dispatcher = null;
    /**
     * Field order matters: clientBuilder must already be set, and the cookie jar reads the
     * application context while the class loads.
     */
    public static OkHttpClient client = clientBuilder
            .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
            .addInterceptor(new DecompressInterceptor())
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
            .cookieJar(new PersistentCookieJar(AppbrandContext.getInst().getApplicationContext()))
            .addNetworkInterceptor(new NetworkInterceptor())
            .dispatcher(getDispatcher())
            .build();
    public static OkHttpClient shortTimeoutClient = new OkHttpClient.Builder()
            .connectTimeout(8 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(8 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(8 * 1000, TimeUnit.MILLISECONDS)
            .addInterceptor(new GzipAcceptInterceptor())
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
            .dispatcher(getDispatcher())
            .build();
    /**
     * Holds a per-thread, semicolon-separated cookie string. It is read on whichever thread calls
     * loadForRequest and applied only to whitelisted hosts.
     */
    public static ThreadLocal<String> extraCookies = new ThreadLocal<>();

    /**
     * Both static clients call this, so they share one dispatcher. The pool has no core threads,
     * an unbounded maximum and a SynchronousQueue. A request with no idle thread starts a new one,
     * idle threads end after 60 s, and each host is capped at 10 concurrent requests.
     */
    public static synchronized Dispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new Dispatcher(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue(), ReaderController.createThreadFactory("TmaOkHttp Dispatcher", false)));
            dispatcher.setMaxRequestsPerHost(10);
        }
        return dispatcher;
    }

    /**
     * Matches when any whitelist entry appears anywhere in the URL string, not just in the host.
     */
    public static boolean isWhitelistedUrl(String url) {
        for (String s : CookieDomains.whitelistDomains) {
            if (url.contains(s)) {
                return true;
            }
        }
        return false;
    }

    public static class PersistentCookieJar implements CookieJar {
        public CookieStore cookieStore;
        public CookiePersistor persistor;
        public boolean cookiesLoaded;

        public PersistentCookieJar(Context context) {
            // With a null context there is no persistor, and the jar works in memory only.
            this.cookieStore = new CookieCache();
            if (context != null) {
                this.persistor = new FileCookiePersistor(context);
            }

            loadPersistedCookies();
        }

        /**
         * Loads the persisted cookies into the in-memory store until some have been loaded.
         */
        private void loadPersistedCookies() {
            // An empty read returns before the flag is set, so loadForRequest reads the file again
            // on every request until it yields cookies.
            if (cookiesLoaded) {
                return;
            }
            if (persistor != null) {
                List<Cookie> persistedCookies = ((FileCookiePersistor) persistor).read();
                if (persistedCookies.size() <= 0) {
                    return;
                }
                this.cookiesLoaded = true;
                ((CookieCache) cookieStore).addAll(persistedCookies);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            AppBrandLogger.d("tma_NetBus", "loadForRequest ", url);
            // Both host checks are substring tests through containsAny, and a null list counts as
            // no match.
            boolean isOptionUrl = containsAny(url.host(), MiniAppHostFacade.getInstance().resolveOption(2001, CookieDomains.cookieDomains));
            boolean isWhitelistUrl = containsAny(url.host(), CookieDomains.whitelistDomains);
            List<Cookie> removedCookies = new ArrayList<>();
            List<Cookie> validCookies = new ArrayList<>();

            loadPersistedCookies();

            // One pass drops expired cookies from memory and collects them for deletion from file.
            // Unexpired cookies that match the URL are returned only to option or whitelist hosts.
            for (Iterator<Cookie> iterator = cookieStore.iterator(); iterator.hasNext(); ) {
                Cookie currentCookie = iterator.next();
                if (isCookieExpired(currentCookie)) {
                    removedCookies.add(currentCookie);
                    iterator.remove();
                } else if (currentCookie.matches(url)) {
                    if (isWhitelistUrl || isOptionUrl) {
                        AppBrandLogger.d("tma_NetBus", "loadForRequest currentCookie ", currentCookie.name());
                        AppBrandLogger.d("tma_NetBus", "loadForRequest getCookie ", CookieManager.getInstance().getCookie(url.toString()) != null);
                        validCookies.add(currentCookie);
                    }
                }
            }

            if (persistor != null) {
                ((FileCookiePersistor) persistor).delete(removedCookies);
            }

            // Extra cookies go to whitelisted hosts only, not option hosts, and entries that
            // Cookie.parse rejects are skipped. For example, "a=1;b=2" adds cookies a and b.
            if (isWhitelistUrl && extraCookies.get() != null) {
                for (String str : extraCookies.get().split(";")) {
                    Cookie c = Cookie.parse(url, str);
                    if (c != null) {
                        validCookies.add(c);
                    }
                }
            }

            AppBrandLogger.d("tma_NetBus", "loadForRequest validCookies", validCookies.size());
            return validCookies;
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            AppBrandLogger.d("tma_NetBus", "saveFromResponse ", url);
            boolean isOptionUrl = containsAny(url.host(), MiniAppHostFacade.getInstance().resolveOption(2001, CookieDomains.cookieDomains));
            boolean isWhitelistUrl = containsAny(url.host(), CookieDomains.whitelistDomains);
            ((CookieCache) cookieStore).addAll(cookies);
            if (isOptionUrl || isWhitelistUrl) {
                if (persistor != null) {
                    List<Cookie> persistCookies = new ArrayList<>();
                    for (Cookie cookie : cookies) {
                        // Only cookies with an explicit expiry are written to file; session
                        // cookies live in memory and in the WebView store.
                        if (cookie.persistent()) {
                            persistCookies.add(cookie);
                        }
                    }
                    ((FileCookiePersistor) persistor).store(persistCookies);
                }
                // Copies each cookie into the WebView store under the response URL, then flushes
                // so WebView pages can read them.
                CookieManager cookieManager = CookieManager.getInstance();
                for (Cookie cookie : cookies) {
                    cookieManager.setCookie(url.toString(), cookie.toString());
                }
                CookieManager.getInstance().flush();

            }
        }


        private boolean isCookieExpired(Cookie cookie) {
            return cookie.expiresAt() < System.currentTimeMillis();
        }

        /**
         * Substring test on the host. A null list gives false.
         */
        private boolean containsAny(String target, List<String> items) {
            if (items != null) {
                for (String item : items) {
                    if (target.contains(item)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
