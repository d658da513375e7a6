package novel.video.listener;

import app.player.listener.PlayerListener;

/** Hears a novel video player's events (start, progress, pause, completion, sound). */
public interface PlayerEventListener extends PlayerListener {
}
