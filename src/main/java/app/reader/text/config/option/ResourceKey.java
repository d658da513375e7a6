package app.reader.text.config.option;

import reader.cache.api.CacheHandler;

/**
 * The reader's a text setting, kept in the config under group and name. Without a config or a stored
 * value, the default is used.
 */
public class ResourceKey {
    public final String group;
    public final String name;
    public final String defaultValue;
    public String value;
    public boolean loaded;

    public ResourceKey(String group, String name, String defaultValue) {
        this.group = group;
        this.name = name;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public String getValue() {
        if (!loaded && CacheHandler.instance != null) {
            String v = CacheHandler.instance.buildKey(group, name, null);
            if (v != null) {
                value = v;
            }
            loaded = true;
        }
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        this.loaded = true;
        if (CacheHandler.instance != null) {
            CacheHandler.instance.reportPath(group, name, value);
        }
    }
}
