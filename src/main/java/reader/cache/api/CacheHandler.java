/*
 * Abstract sink for events, errors and paths plus a key builder; each subclass constructed becomes
 * the shared static instance, replacing the previous one.
 */
package reader.cache.api;

public abstract class CacheHandler {
    public CacheHandler() {
        instance = this;
    }
    public static CacheHandler instance;
    public abstract void reportEvent(String first,String second);
    public abstract void reportError(String message);
    public abstract void reportPath(String first,String second,String third);
    public abstract String buildKey(String first,String second,String third);
}
