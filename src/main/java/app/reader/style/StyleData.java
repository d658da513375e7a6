package app.reader.style;

import app.reader.text.config.option.IntStyleProperty;

/**
 * One text size level's style, read from its style file: the style's name and its line spacing
 * code (kept in the config as "name:lineSpacing", the file's value as default).
 */
public class StyleData {
    public final String name;
    public final IntStyleProperty lineSpacing;

    public StyleData(String name, int lineSpacing) {
        this.name = name;
        this.lineSpacing = new IntStyleProperty("Style", name + ":lineSpacing", lineSpacing);
    }
}
