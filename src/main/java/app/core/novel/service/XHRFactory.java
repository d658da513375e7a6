package app.core.novel.service;

/**
 * Keys of the shelf's book updates: one key a book and word count, so one server update of a book
 * is counted once.
 */
public final class XHRFactory {
    private XHRFactory() {
    }

    public static String buildKey(String gid, String wordCount) {
        return gid + "_" + wordCount;
    }

    /** Whether tag (NovelUtility.getCurrentTabTag) names the bookshelf tab. */
    public static boolean isShelfTag(String tag) {
        return "shelf".equals(tag);
    }
}
