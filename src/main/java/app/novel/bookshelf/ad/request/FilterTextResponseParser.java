/*
 * Handles the filter-text download: on a successful response it saves the Last-Modified header and
 * the trimmed body to the reader preferences and returns that text, otherwise null.
 */
package app.novel.bookshelf.ad.request;

import android.text.TextUtils;

import okhttp3.Headers;

import net.jalvovia.wrapper.HttpResponse2;
import net.jalvovia.wrapper.ResponseHandler2;
import app.media.tts.storage.PrefStore;

public final class FilterTextResponseParser implements ResponseHandler2 {
    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onResponse(String result, int code) {

    }
    @Override
    public Object parseResponse(HttpResponse2 response) {

        String text = null;
        if (response != null && response.response.isSuccessful()) {
            Headers headers = response.getHeaders().headers;

            // A missing header set yields an empty string, which the check below skips, so the
            // stored value is only overwritten by a real header.
            String last_modified = headers != null
                    ? headers.get("Last-Modified")
                    : "";

            if(!TextUtils.isEmpty(last_modified) ){
                PrefStore.getInstance("NOVEL_SP_READER").prefs.edit()
                        .putString("key_huangfan_fiter_last_modified",last_modified).apply();
            }

            String body;
            // A body read failure is treated like an empty body: the header is already saved,
            // nothing else is stored and null is returned.
            try {
                body = response.readBody();
            } catch (Exception e) {
                e.printStackTrace();
                body = null;
            }

            if(!TextUtils.isEmpty(body)){
                text = body.trim();
                PrefStore.getInstance("NOVEL_SP_READER").prefs.edit()
                        .putString("key_huangfan_filter_text",text).apply();
            }
        }
        return text;
    }
}
