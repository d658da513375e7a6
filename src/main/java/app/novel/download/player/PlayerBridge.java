package app.novel.download.player;

import app.novel.core.BaseBrowserInterface;
import app.player.base.VideoPlayerApi;

/**
 * Loading this class replaces any listener already set on PlayerHelper.
 */
public class PlayerBridge implements VideoPlayerApi, BaseBrowserInterface {
    // Installs the default listener as soon as this class is loaded
    static {
        VideoPlayerApi.PlayerHelper.listener = new DefaultPlayerListener();
    }
}
