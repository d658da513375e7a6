/*
 * Builds the default color settings for one reader theme name. Each color is a ColorStyleProperty
 * in the "Colors" group, named "<theme>:<key>", whose default ARGB value comes from the
 * constructor's per-theme tables. The "defaultDark" theme sets every color directly. Every other
 * name shares the selection and link colors, picks its own background and base text color, and
 * derives the text and header/footer colors from that base. Unlisted names get the lite_yellow
 * values but still key their options under the given name.
 */
package app.reader.page2;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.util.log.Logger;
import app.reader.text.config.option.ColorStyleProperty;
import app.reader.text.config.option.ResourceKey;
import app.reader.text.config.color.ArgbColor;

public class ColorProfile {
    /**
     * Shared map of profiles by theme name. The static initializer creates it empty and the
     * constructor does not add to it.
     */
    public static final HashMap<String, ColorProfile> profiles;

    static {
        new ArrayList<>();
        profiles = new HashMap<String, ColorProfile>();
    }

    /**
     * Builds a color option named theme + ":" + key in the "Colors" group, with the given
     * components as its default; alpha comes first. For example ("gray", "Text", 214, 0, 0, 0)
     * gives option "gray:Text" defaulting to ARGB (214, 0, 0, 0). A null theme still concatenates,
     * giving "null:Text".
     */
    public static ColorStyleProperty createColorOption(
        final String theme,
        final String key,
        final int alpha,
        final int red,
        final int green,
        final int blue
        ) {
        return new ColorStyleProperty(
            "Colors",
            theme+ ":" +key,
            new ArgbColor(alpha, red, green, blue));
    }

    /**
     * Wallpaper resource key in the "Colors" group, named from the theme plus ":Wallpaper", with
     * an empty default value.
     */
    final public ResourceKey wallpaper;
    final public ColorStyleProperty background;
    final public ColorStyleProperty selectionBackground;
    final public ColorStyleProperty selectionForeground;
    final public ColorStyleProperty highlighting;
    final public ColorStyleProperty text;
    final public ColorStyleProperty hyperlink;
    final public ColorStyleProperty visitedHyperlink;
    final public ColorStyleProperty headerTitleOption;
    final public ColorStyleProperty footerTitleOption;
    final public ColorStyleProperty footerBatteryOption;
    final public ColorStyleProperty failedTitleText;
    final public ColorStyleProperty failedContentText;
    final public ColorStyleProperty failedButtonText;
    final public ColorStyleProperty hyperbonus;

    /**
     * Each final field must be assigned exactly once on every path, so a new theme branch has to
     * set wallpaper and background itself and give al, r, g and b. Names are matched with equals
     * against literals, so a null or unlisted theme reaches the final else branch.
     */
    public ColorProfile(final String theme) {
        if ("defaultDark".equals(theme)) {
            wallpaper = new ResourceKey("Colors", Logger.concat(theme, ":Wallpaper"), "");
            background = createColorOption(theme, "Background", 255, 8, 8, 8);
            selectionBackground = createColorOption(theme, "SelectionBackground", 255, 82, 131, 194);
            selectionForeground = createColorOption(theme, "SelectionForeground", 255, 116, 47, 13);
            highlighting = createColorOption(theme, "Highlighting", 255, 96, 96, 128);
            // Dark text is white at alpha 128, and the header and footer texts below are white at
            // the lower alpha of 89.
            text = createColorOption(theme, "Text", 128, 255, 255, 255);
            hyperlink = createColorOption(theme, "Hyperlink", 255, 33, 51, 90);
            visitedHyperlink = createColorOption(theme, "VisitedHyperlink", 255, 200, 139, 255);
            createColorOption(theme, "HeaderAndFooterUnion", 255, 71, 71, 71);
            headerTitleOption = createColorOption(theme, "HeaderTitleOption", 89, 255, 255, 255);
            footerTitleOption = createColorOption(theme, "FooterTitleOption", 89, 255, 255, 255);
            footerBatteryOption = createColorOption(theme, "FooterBatteryOption", 89, 255, 255, 255);
            failedTitleText = createColorOption(theme, "FailedTitleText", 255, 102, 102, 102);
            failedContentText = createColorOption(theme, "FailedContentText", 255, 66, 69, 66);
            failedButtonText = createColorOption(theme, "FailedButtonText", 255, 102, 102, 102);
            createColorOption(theme, "FailedSubRegionButtonText", 255, 82, 86, 82);
            hyperbonus = createColorOption(theme, "Hyperbonus", 255, 68, 68, 68);
        } else {
            // These selection and link colors are shared by every theme except defaultDark. Only
            // SelectionForeground, Highlighting and Hyperlink differ from the dark values.
            selectionBackground = createColorOption(theme, "SelectionBackground", 255, 82, 131, 194);
            selectionForeground = createColorOption(theme, "SelectionForeground", 255, 255, 85, 25);
            highlighting = createColorOption(theme, "Highlighting", 255, 255, 192, 128);
            hyperlink = createColorOption(theme, "Hyperlink", 255, 60, 103, 180);
            visitedHyperlink = createColorOption(theme, "VisitedHyperlink", 255, 200, 139, 255);
            createColorOption(theme, "HeaderAndFooterUnion", 112, 0, 0, 0);

            // Base text color for the theme. Each branch below must set all four, because Text and
            // the header/footer options after the chain are derived from them.
            int r, g, b, al;

            // Several names carry identical values: memory and lite_pick, gray and lite_gray,
            // eye_friendly and lite_green, darkyellow and lite_brown. Editing one of a pair leaves
            // the other unchanged.
            if ("memory".equals(theme)) {
                wallpaper = new ResourceKey("Colors", Logger.concat(theme, ":Wallpaper"), "");
                background = createColorOption(theme, "Background", 255, 240, 219, 220);
                al = 255;
                r = 126;
                g = 42;
                b = 43;
            } else if ("gray".equals(theme)) {
                wallpaper = new ResourceKey("Colors", Logger.concat(theme, ":Wallpaper"), "");
                background = createColorOption(theme, "Background", 255, 224, 224, 224);
                // The gray, simple and lite_gray themes use black text at alpha 214, while the
                // others use an opaque tinted color.
                al = 214;
                r = g = b = 0;
            } else if ("simple".equals(theme)) {
                wallpaper = new ResourceKey("Colors", Logger.concat(theme, ":Wallpaper"), "");
                background = createColorOption(theme, "Background", 255, 245, 245, 245);
                al = 214;
                r = g = b = 0;
            } else if ("eye_friendly".equals(theme)) {
                wallpaper = new ResourceKey("Colors", Logger.concat(theme, ":Wallpaper"), "");
                background = createColorOption(theme, "Background", 255, 204, 231, 202);
                al = 255;
                r = 29;
                g = 50;
                b = 27;
            } else if ("darkyellow".equals(theme)) {
                wallpaper = new ResourceKey("Colors", Logger.concat(theme, ":Wallpaper"), "");
                background = createColorOption(theme, "Background", 255, 237, 200, 151);
                al = 255;
                r = 78;
                g = 48;
                b = 14;
            } else if ("lite_green".equals(theme)) {
                wallpaper = new ResourceKey("Colors", Logger.concat(theme, ":Wallpaper"), "");
                background = createColorOption(theme, "Background", 255, 204, 231, 202);
                al = 255;
                r = 29;
                g = 50;
                b = 27;
            } else if ("lite_gray".equals(theme)) {
                wallpaper = new ResourceKey("Colors", Logger.concat(theme, ":Wallpaper"), "");
                background = createColorOption(theme, "Background", 255, 224, 224, 224);
                al = 214;
                r = g = b = 0;
            } else if ("lite_brown".equals(theme)) {
                wallpaper = new ResourceKey("Colors", Logger.concat(theme, ":Wallpaper"), "");
                background = createColorOption(theme, "Background", 255, 237, 200, 151);
                al = 255;
                r = 78;
                g = 48;
                b = 14;
            } else if ("lite_yellow".equals(theme)) {
                wallpaper = new ResourceKey("Colors", Logger.concat(theme, ":Wallpaper"), "");
                background = createColorOption(theme, "Background", 255, 250, 237, 209);
                al = 255;
                r = 83;
                g = 60;
                b = 9;
            } else if ("lite_pick".equals(theme)) {
                wallpaper = new ResourceKey("Colors", Logger.concat(theme, ":Wallpaper"), "");
                background = createColorOption(theme, "Background", 255, 240, 219, 220);
                al = 255;
                r = 126;
                g = 42;
                b = 43;
            } else {
                // unknown themes use the lite_yellow colors
                wallpaper = new ResourceKey("Colors", Logger.concat(theme, ":Wallpaper"), "");
                background = createColorOption(theme, "Background", 255, 250, 237, 209);
                al = 255;
                r = 83;
                g = 60;
                b = 9;
            }

            // Text takes the base color unchanged; for example, eye_friendly gives ARGB (255, 29,
            // 50, 27).
            text = createColorOption(theme, "Text", al, r, g, b);

            // Fixed alpha for the header and footer texts. They reuse the theme's base RGB but
            // always at 138, whatever al is, so gray becomes (138, 0, 0, 0) and lite_yellow
            // becomes (138, 83, 60, 9).
            final int o = 138;

            headerTitleOption = createColorOption(theme, "HeaderTitleOption", o, r, g, b);
            footerTitleOption = createColorOption(theme, "FooterTitleOption", o, r, g, b);
            footerBatteryOption = createColorOption(theme, "FooterBatteryOption", o, r, g, b);
            // Failure-screen and hyperbonus colors are the same for every light theme, whichever
            // branch ran.
            failedTitleText = createColorOption(theme, "FailedTitleText", 255, 102, 102, 102);
            failedContentText = createColorOption(theme, "FailedContentText", 255, 99, 99, 99);
            failedButtonText = createColorOption(theme, "FailedButtonText", 255, 102, 102, 102);
            createColorOption(theme, "FailedSubRegionButtonText", 255, 33, 33, 33);
            hyperbonus = createColorOption(theme, "Hyperbonus", 255, 170, 147, 136);
        }
    }
}
