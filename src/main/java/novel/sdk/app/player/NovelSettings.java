package novel.sdk.app.player;

/**
 * Settings the novel SDK's video players share.
 */
public final class NovelSettings {

    /** Whether the players log and show their debug state; set for all players at once. */
    public static boolean debugMode;

    private NovelSettings() {
    }
}
