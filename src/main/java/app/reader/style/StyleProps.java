/*
 * Builds, for one style name, the stored options a style reads: a font family, five three-way
 * flags and two integers, each keyed in group "Style" as the name, a colon and the option. All are
 * final and set in the constructor, so a subclass such as StyleAttrs has them before it adds its
 * own.
 */
package app.reader.style;

import app.reader.text.config.option.EnumStyleProperty;
import app.reader.text.config.option.IntStyleProperty;
import app.reader.text.config.option.ResourceKey;
import app.reader.value.TriState;

/**
 * The reader's settings for one named style (group "Style", names "name:option"). The yes/no
 * options are three-way: undefined leaves the parent style's value.
 */
public class StyleProps {
    public final String name;
    public final ResourceKey fontNameOption;
    public final EnumStyleProperty<TriState> italicOption;
    public final EnumStyleProperty<TriState> underlineOption;
    public final EnumStyleProperty<TriState> justifyOption;
    public final EnumStyleProperty<TriState> shadowOption;
    public final EnumStyleProperty<TriState> blinkOption;
    public final IntStyleProperty paddingOption;
    public final IntStyleProperty lineSpacingOption;

    public StyleProps(String name) {
        this.name = name;
        fontNameOption = new ResourceKey("Style", name + ":fontFamily", "");
        italicOption = new EnumStyleProperty<>("Style", name + ":italic", TriState.B3_UNDEFINED);
        underlineOption = new EnumStyleProperty<>("Style", name + ":underline", TriState.B3_UNDEFINED);
        justifyOption = new EnumStyleProperty<>("Style", name + ":justify", TriState.B3_UNDEFINED);
        shadowOption = new EnumStyleProperty<>("Style", name + ":shadow", TriState.B3_UNDEFINED);
        blinkOption = new EnumStyleProperty<>("Style", name + ":blink", TriState.B3_UNDEFINED);
        paddingOption = new IntStyleProperty("Style", name + ":padding", 0);
        // Same group and key as StyleData's line spacing for a style of that name, but with
        // default 0 instead of the style file's value.
        lineSpacingOption = new IntStyleProperty("Style", name + ":lineSpacing", 0);
    }
}
