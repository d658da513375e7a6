package novel.book.config;

import android.text.TextUtils;

import org.json.JSONObject;

import app.screen.CacheStore;
import novel.reader.config.BookConfig;

/** Each book's reader config, stored as JSON under the book id. */
public final class BookConfigCache {

    /** The book's config, or null when none was stored or it can't be read. */
    public static BookConfig getConfig(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        String json = CacheStore.getInstance("NOVEL_SP_BOOK_CONFIG").sp.getString(bookId, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            BookConfig config = new BookConfig();
            config.enabled = new JSONObject(json).optBoolean("enabled");
            return config;
        } catch (Exception e) {
            return null;
        }
    }
}
