/*
 * Each setting wraps one stored option keyed by group and name and holds the default that applies
 * until a value is stored. All four fields here share the "Options" group. FontSetting's getter
 * returns its option's text value, and PartSetting's getter returns its option's boolean value.
 */
package app.reader.base.page.style;

import app.reader.text.config.option.BoolStyleProperty;
import app.reader.text.config.option.ResourceKey;

/**
 * The settings of the page's header and footer: the font they are written in and which parts
 * (header, clock, progress percent) are shown.
 */
public class LayoutRegistry {

    public static class FontSetting {
        public final ResourceKey family;

        public FontSetting(String group, String name, String defaultFamily) {
            family = new ResourceKey(group, name, defaultFamily);
        }

        public String getName() {
            return family.getValue();
        }
    }

    /**
     * StyleRegistry also uses this class for its key-turn direction and animation switches.
     */
    public static class PartSetting {
        public final BoolStyleProperty shown;

        public PartSetting(String group, String name, boolean defaultShown) {
            shown = new BoolStyleProperty(group, name, defaultShown);
        }

        public boolean isEnabled() {
            return shown.getValue();
        }
    }

    public final FontSetting fontName = new FontSetting("Options", "FooterFont", "sans-serif");
    public final PartSetting header = new PartSetting("Options", "ShowHeader", true);
    public final PartSetting time = new PartSetting("Options", "ShowClock", true);
    public final PartSetting percent = new PartSetting("Options", "ShowProgressPercent", true);
}
