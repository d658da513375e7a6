package app.reader.novel.business;

import app.novel.reader.NovelUtility;

/** Helpers of the novel web pages' calls. */
public final class NovelUtils {
    private NovelUtils() {
    }

    /** A book id from the page's text; -1 when the text is no number. */
    public static long parseGid(String gid) {
        return NovelUtility.parseLongSafely(gid == null ? null : gid.trim());
    }
}
