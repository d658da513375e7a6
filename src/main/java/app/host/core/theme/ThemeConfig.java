package app.host.core.theme;

/**
 * The host's theme for the program's title bar; the title bar asks for it before it applies its
 * light or dark drawables.
 */
public final class ThemeConfig {
    private static final ThemeConfig INSTANCE = new ThemeConfig();

    private ThemeConfig() {
    }

    public static ThemeConfig getInstance() {
        return INSTANCE;
    }
}
