package app.novel.reader;

/**
 * The directories of one book, named by its gid: the novel cache (catalog and book files) and the
 * chapter cache.
 */
public final class NovelPaths {

    private NovelPaths() {
    }

    public static String getStorageDir(long gid) {
        return NovelUtility.getNovelCachePath(String.valueOf(gid));
    }

    public static String getCacheDir(long gid) {
        return NovelUtility.getChapterCachePath(String.valueOf(gid));
    }
}
