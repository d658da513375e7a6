package app.video.player.kernel;

/**
 * The player a session or plugin list belongs to.
 */
public interface NovelSettings {
}
