/*
 * Reads a colour setting from the shared cache handler on the first getValue, parsing its stored
 * decimal ARGB int, and stores it back through the handler on setValue. Both methods set loaded,
 * so the lookup runs once and never overwrites a value already set.
 */
package app.reader.text.config.option;

import app.reader.text.config.color.ArgbColor;
import reader.cache.api.CacheHandler;

/**
 * A colour setting, kept in the config as its ARGB number.
 */
public class ColorStyleProperty {
    public final String group;
    public final String name;
    public final ArgbColor defaultValue;
    public ArgbColor value;
    public boolean loaded;

    public ColorStyleProperty(String group, String name, ArgbColor defaultValue) {
        this.group = group;
        this.name = name;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public ArgbColor getValue() {
        // Without a handler, loaded stays false, so a later read tries again.
        if (!loaded && CacheHandler.instance != null) {
            String v = CacheHandler.instance.buildKey(group, name, null);
            if (v != null) {
                try {
                    value = new ArgbColor(Integer.parseInt(v));
                } catch (NumberFormatException e) {
                    value = defaultValue;
                }
            }
            loaded = true;
        }
        return value;
    }

    public void setValue(ArgbColor value) {
        this.value = value;
        this.loaded = true;
        if (CacheHandler.instance != null) {
            CacheHandler.instance.reportPath(group, name, String.valueOf(value.toColor()));
        }
    }
}
