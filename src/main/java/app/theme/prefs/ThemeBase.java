package app.theme.prefs;

/**
 * Argument type of the {@link SkinPrefs} constructor.
 */
public abstract class ThemeBase {
}
