package novel.video.listener;

/** Hears a novel video player's events. */
public interface PlayerEventListener {
}
