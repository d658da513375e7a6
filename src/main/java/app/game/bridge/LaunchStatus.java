package app.game.bridge;

/**
 * Whether the game in this process has got past its loading.
 */
public class LaunchStatus {

    private static volatile boolean loaded;

    public static void markLoaded() {
        loaded = true;
    }
}
