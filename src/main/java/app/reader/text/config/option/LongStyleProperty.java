package app.reader.text.config.option;

import reader.cache.api.CacheHandler;

/**
 * The reader's a long setting (times in milliseconds), kept in the config under group and name. Without a config, or with a
 * stored value that can't be read, the default is used.
 */
public class LongStyleProperty {
    public final String group;
    public final String name;
    public final long defaultValue;
    public long value;
    public boolean loaded;

    public LongStyleProperty(String group, String name, long defaultValue) {
        this.group = group;
        this.name = name;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public long getValue() {
        if (!loaded && CacheHandler.instance != null) {
            String v = CacheHandler.instance.buildKey(group, name, null);
            if (v != null) {
                try {
                    value = Long.parseLong(v);
                } catch (RuntimeException e) {
                    value = defaultValue;
                }
            }
            loaded = true;
        }
        return value;
    }

    public void setValue(long value) {
        this.value = value;
        this.loaded = true;
        if (CacheHandler.instance != null) {
            CacheHandler.instance.reportPath(group, name, String.valueOf(value));
        }
    }
}
