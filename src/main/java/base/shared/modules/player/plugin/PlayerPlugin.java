package base.shared.modules.player.plugin;

import org.geometerplus.fbreader.book.Book;

import player.event.PlayerEvent;

/**
 * A plugin of the read-aloud player: told when the book changes and when playback starts, pauses,
 * resumes, stops or fails.
 */
public interface PlayerPlugin {

    int getType();

    void onBookChanged(Book book, Book book2);

    void onError(PlayerEvent event);

    void onPause(PlayerEvent event);

    void onResume(PlayerEvent event);

    void onStart(PlayerEvent event);

    void onStop(PlayerEvent event);
}
