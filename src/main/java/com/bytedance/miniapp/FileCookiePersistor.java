/*
 * Stores cookies in a private preferences file whose name comes from AppBrandUtils. store and
 * delete both use CookieCache.key to build the key, so a cookie stored again replaces its old
 * entry and can later be removed by that same key. read rebuilds cookies by parsing each stored
 * text against a URL taken from its key.
 */
package com.bytedance.miniapp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import app.common.bridge.CookieCache;
import app.common.bridge.CookiePersistor;
import app.core.base.runtime.feature.permission.AppBrandUtils;

/**
 * Keeps persistent cookies in the runtime's cookie preferences, one entry per name, domain and
 * path, each as its Set-Cookie text.
 */
public class FileCookiePersistor implements CookiePersistor {

    private final SharedPreferences preferences;

    public FileCookiePersistor(Context context) {
        preferences = context.getSharedPreferences(AppBrandUtils.getCookiePersistencePath(), Context.MODE_PRIVATE);
    }

    /**
     * Entries that no longer parse are skipped.
     */
    public List<Cookie> read() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            // The URL is the part of the key before its last '|'. A key without '|' gives
            // lastIndexOf -1, which is clamped to 0, so the text is empty; HttpUrl.parse returns
            // null for it and the entry is skipped.
            HttpUrl url = HttpUrl.parse(key.substring(0, Math.max(0, key.lastIndexOf('|'))));
            // The stored value is parsed as Set-Cookie text against that URL. A value that fails
            // to parse gives null and is left out.
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void store(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(CookieCache.key(cookie), cookie.toString());
        }
        // One apply writes the whole batch and returns without waiting for the disk.
        editor.apply();
    }

    public void delete(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // Removing a key that was never stored changes nothing.
            editor.remove(CookieCache.key(cookie));
        }
        editor.apply();
    }
}
