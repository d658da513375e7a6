package app.reader.text.config.option;

import reader.cache.api.CacheHandler;

/**
 * A setting with one of an enum's values, kept in the config by the value's name. Without a
 * config, or with a stored name the enum doesn't have, the default is used.
 */
public class EnumStyleProperty<T extends Enum<T>> {
    public final String group;
    public final String name;
    public final T defaultValue;
    public T value;
    public boolean loaded;

    public EnumStyleProperty(String group, String name, T defaultValue) {
        this.group = group;
        this.name = name;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public T getValue() {
        if (!loaded && CacheHandler.instance != null) {
            String v = CacheHandler.instance.buildKey(group, name, null);
            if (v != null) {
                try {
                    value = Enum.valueOf(defaultValue.getDeclaringClass(), v);
                } catch (IllegalArgumentException e) {
                    value = defaultValue;
                }
            }
            loaded = true;
        }
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        this.loaded = true;
        if (CacheHandler.instance != null) {
            CacheHandler.instance.reportPath(group, name, value.name());
        }
    }
}
