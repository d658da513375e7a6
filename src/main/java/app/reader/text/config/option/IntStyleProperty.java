package app.reader.text.config.option;

import reader.cache.api.CacheHandler;

/**
 * The reader's a whole-number setting, kept in the config under group and name. Without a config, or with a
 * stored value that can't be read, the default is used.
 */
public class IntStyleProperty {
    public final String group;
    public final String name;
    public final int defaultValue;
    public int value;
    public boolean loaded;

    public IntStyleProperty(String group, String name, int defaultValue) {
        this.group = group;
        this.name = name;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public int getValue() {
        if (!loaded && CacheHandler.instance != null) {
            String v = CacheHandler.instance.buildKey(group, name, null);
            if (v != null) {
                try {
                    value = Integer.parseInt(v);
                } catch (RuntimeException e) {
                    value = defaultValue;
                }
            }
            loaded = true;
        }
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        this.loaded = true;
        if (CacheHandler.instance != null) {
            CacheHandler.instance.reportPath(group, name, String.valueOf(value));
        }
    }
}
