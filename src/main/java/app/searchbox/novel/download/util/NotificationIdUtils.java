package app.searchbox.novel.download.util;

import java.util.Locale;

/**
 * Sorts a download into a category from its file name and mime type: 3 an app package, 6 a book.
 */
public final class NotificationIdUtils {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_APK = 3;
    public static final int TYPE_NOVEL = 6;

    private NotificationIdUtils() {
    }

    /** The name lowercased and trimmed; "" for null. */
    public static String normalize(String name) {
        return name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
    }

    /** A book name as shown and stored: trimmed, "" for null. */
    public static String toSafeName(String name) {
        return name == null ? "" : name.trim();
    }

    public static int classify(String name, String mimeType) {
        String mime = mimeType == null ? "" : mimeType.toLowerCase(Locale.ROOT);
        name = normalize(name);
        if (name.endsWith(".apk") || "application/vnd.android.package-archive".equals(mime)) {
            return TYPE_APK;
        }
        if (name.endsWith(".txt") || name.endsWith(".epub") || name.endsWith(".umd")
                || "text/plain".equals(mime) || "application/epub+zip".equals(mime)) {
            return TYPE_NOVEL;
        }
        return TYPE_OTHER;
    }
}
