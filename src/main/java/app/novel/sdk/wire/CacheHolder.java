package app.novel.sdk.wire;

/**
 * The extension registry handed through parsing. The messages here declare no extensions, so
 * the registry holds none.
 */
public final class CacheHolder {
    private static final CacheHolder EMPTY = new CacheHolder();

    private CacheHolder() {
    }

    public static CacheHolder getEmptyRegistry() {
        return EMPTY;
    }
}
