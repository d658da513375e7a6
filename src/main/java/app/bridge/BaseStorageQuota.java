package app.bridge;

/**
 * The limits of a program's key-value storage: the preference files' name prefix, the total and the
 * per-item size in bytes, and the messages a call that exceeds them answers with.
 */
public class BaseStorageQuota {

    public final String prefix;
    public final long maxSize;
    public final long maxItemSize;
    public String maxSizeTip;
    public String maxItemSizeTip;

    public BaseStorageQuota(String prefix, long maxSize, long maxItemSize) {
        this.prefix = prefix;
        this.maxSize = maxSize;
        this.maxItemSize = maxItemSize;
    }
}
