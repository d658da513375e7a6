package app.reader.text.config.option;

import reader.cache.api.CacheHandler;

/**
 * The reader's a yes/no setting, kept in the config under group and name. Without a config, or with a
 * stored value that can't be read, the default is used.
 */
public class BoolStyleProperty {
    public final String group;
    public final String name;
    public final boolean defaultValue;
    public boolean value;
    public boolean loaded;

    public BoolStyleProperty(String group, String name, boolean defaultValue) {
        this.group = group;
        this.name = name;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public boolean getValue() {
        if (!loaded && CacheHandler.instance != null) {
            String v = CacheHandler.instance.buildKey(group, name, null);
            if (v != null) {
                try {
                    value = Boolean.parseBoolean(v);
                } catch (RuntimeException e) {
                    value = defaultValue;
                }
            }
            loaded = true;
        }
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
        this.loaded = true;
        if (CacheHandler.instance != null) {
            CacheHandler.instance.reportPath(group, name, String.valueOf(value));
        }
    }
}
