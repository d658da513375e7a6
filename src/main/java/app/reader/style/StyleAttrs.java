/*
 * Adds seven integer settings to the ones StyleProps builds for the same style name; each is
 * created in the constructor, after the parent's, in group "Style" under the name, a colon and the
 * option.
 */
package app.reader.style;

import app.reader.text.config.option.IntStyleProperty;

/**
 * A named style's settings with its box: spacing and weight (-1 and 0 leave the parent's), the
 * margins, the first-line indent and the paddings.
 */
public class StyleAttrs extends StyleProps {
    public final IntStyleProperty spacingAttr;
    public final IntStyleProperty weightAttr;
    public final IntStyleProperty marginLeftAttr;
    public final IntStyleProperty marginRightAttr;
    public final IntStyleProperty indentAttr;
    public final IntStyleProperty paddingRightAttr;
    public final IntStyleProperty paddingTopAttr;

    public StyleAttrs(String name) {
        super(name);
        // Spacing alone defaults to -1, so a style named "h1" reads "h1:spacing" as -1 until a
        // value is stored.
        spacingAttr = new IntStyleProperty("Style", name + ":spacing", -1);
        weightAttr = new IntStyleProperty("Style", name + ":weight", 0);
        marginLeftAttr = new IntStyleProperty("Style", name + ":marginLeft", 0);
        marginRightAttr = new IntStyleProperty("Style", name + ":marginRight", 0);
        indentAttr = new IntStyleProperty("Style", name + ":indent", 0);
        paddingRightAttr = new IntStyleProperty("Style", name + ":paddingRight", 0);
        paddingTopAttr = new IntStyleProperty("Style", name + ":paddingTop", 0);
    }
}
