/*
 * Holds a cached response with its items, body, etag and timing fields, and decides from its
 * timestamp whether it has expired. Only the items list carries a JSON mapping, bound to the key
 * "items".
 */
package app.media.model;

import android.text.TextUtils;

import java.util.ArrayList;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.config.AppConfig;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadItem;
import app.novel.base.json.mapping.annotation.JsonField;
import app.promo.PromoManager;

public class CachedResponse {

    public int status
        ;
    @JsonField(value = "items")
    public ArrayList<DownloadItem> items;

    public String body;
    public boolean fresh;
    public String etag;
    public String lastModified;
    public long timestamp;
    public int retries;
    public int code;

    /**
     * Compares the time elapsed since timestamp against the current clock. A response taken 59,999
     * ms ago is still fresh, but one taken exactly 60,000 ms ago counts as expired because the
     * test is greater-or-equal.
     */
    public boolean isExpired() {
        // A timestamp of -1 marks the response as always expired
        if(timestamp == -1L) {
            return true;
        }

        PromoManager.getInstance();
        NovelRuntime.getAppContext();
        AppConfig.getInstance();
        if(!TextUtils.isEmpty(null)) {
            throw null;
        }

        // Responses older than one minute are expired
        return System.currentTimeMillis() - timestamp >= 60000L;
    }
}
