/*
 * Finds the first download after sorting the filtered list with `DownloadQuery.TIME_COMPARATOR`.
 * It builds a JSON summary of that book, or an error code when there is none. The result is always
 * stored in `DownloadQuery.cachedConfig` and `DownloadQuery.enabled` is turned off. When the
 * result is not null, it is posted through `showNotice` on the last-read-book channel.
 */
package app.novel.lastread;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.tts.model.book.BookIdCodec;
import app.promo.model.BookInfo;
import app.novel.reader.ui.NovelCommonUtils;
import app.novel.download.query.DownloadQuery;

public final class LastReadBookTask implements Runnable {

    public final Context appContext;

    public LastReadBookTask(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void run() {
        JSONObject cachedConfig = DownloadQuery.cachedConfig;
        Context context = appContext;
        JSONObject output = new JSONObject();
        try {
            List downloads = DownloadQuery.queryFilteredDownloads(context);
            if (downloads != null && downloads.size() != 0) {
                // Sorting in place with `TIME_COMPARATOR` decides which entry becomes index 0, the
                // book that is reported.
                Collections.sort(downloads, DownloadQuery.TIME_COMPARATOR);
                BookInfo books = (BookInfo) downloads.get(0);
                String errorCode = "0";

                // A book with `contentType` 3 yields null output, so nothing is posted and the
                // cached config is cleared.
                if (books != null && books.contentType == 3) {
                    output = null;
                } else if (books != null) {
                    output.put("errorCode", errorCode);
                    output.put("gid", BookIdCodec.encode(books.gId));
                    output.put("bookReadTime", books.readTime);
                    // Negative progress is clamped, so -1.0 is reported as 0.0 and any value of
                    // zero or above passes unchanged.
                    output.put("viewProgress", books.readProgress.floatValue() < 0.0F ? 0.0F : books.readProgress.floatValue());
                    output.put("bookUpdateTime", books.updateTime);
                    output.put("contentType", books.contentType);
                    output.put("title", books.title);
                } else {
                    // A null first entry is reported as error "1", the same code as an empty list.
                    if (books == null) {
                        errorCode = "1";
                    }

                    output.put("errorCode", errorCode);
                }
            } else {
                // A null or empty download list gives `{"errorCode":"1"}`.
                output.put("errorCode", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure also leaves null, which clears the cache and skips the notice.
            output = null;
        }

        // Runs on every path, so the cache always holds the latest attempt, including null.
        DownloadQuery.cachedConfig = output;
        DownloadQuery.enabled = false;
        if (output != null) {
            NovelCommonUtils.showNotice(appContext, "com.baidu.channel.novel.lastreadbook", output.toString());
        }

    }
}
