package app.reader.listener;

import app.reader.events.ReaderEvent;

/**
 * Hears what the reader's menus report (an item clicked, with its code and the book's read type).
 */
public interface ReaderEventListener {
    void onEvent(ReaderEvent event, String... args);
}
