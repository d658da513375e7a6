package common.util;

/**
 * Small helpers of the reader: chapter ids and keys as the host keeps them, and named threads.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * A chapter's id as the host keys its caches: the index in decimal, e.g. 12 gives "12".
     */
    public static String formatChapterId(int chapterIndex) {
        return String.valueOf(chapterIndex);
    }

    /**
     * The reading position's key: chapter index and progress in the book, e.g. "12_0.25".
     */
    public static String formatChapterKey(float progress, int chapterIndex) {
        return chapterIndex + "_" + progress;
    }

    /**
     * Whether the text is null, empty or only white space.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * A thread (not yet started) running the task under the given name.
     */
    public static Thread startNamedThread(Runnable task, String name) {
        return new Thread(task, name);
    }

    /**
     * A title cut to fit a row: at most maxWide wide (non-ASCII) characters or maxNarrow ASCII ones,
     * mixed ones in proportion; a cut title ends in "...". Null stays null.
     */
    public static String truncateText(String text, int maxWide, int maxNarrow) {
        if (text == null) {
            return null;
        }
        int budget = maxWide * maxNarrow;
        int used = 0;
        for (int i = 0; i < text.length(); i++) {
            used += text.charAt(i) < 128 ? maxWide : maxNarrow;
            if (used > budget) {
                return text.substring(0, i) + "...";
            }
        }
        return text;
    }
}
