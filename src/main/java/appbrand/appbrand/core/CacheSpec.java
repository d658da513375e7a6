package appbrand.appbrand.core;

/**
 * How a cache key is made: prefix@md5(name + suffix).
 */
public class CacheSpec {
    public final String prefix;
    public final String suffix;

    public CacheSpec(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }
}
