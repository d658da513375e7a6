/*
 * Holds the single SkinPrefs, built with a null ThemeBase at class initialization.
 */
package app.theme.prefs;

public abstract class ThemeHolder {

    public static final SkinPrefs instance = new SkinPrefs(null);
}
