/*
 * Keeps a synchronized list of reader controllers and passes state changes and book events on to
 * each of them.
 */
package app.reader.task;

import app.reader.core.api.ReaderController;
import shared.library.book.types.BookEvent;
import shared.library.book.types.Status;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.geometerplus.fbreader.book.Book;

public abstract class ListenerList {

    public final List<ReaderController> listeners = Collections.synchronizedList(new LinkedList<>());

    public void notifyStateChanged(final Status oldState) {
        // Iterating a synchronized list requires holding its lock, so concurrent adds or removals
        // wait until the loop ends.
        synchronized (listeners) {
            for (ReaderController listener : listeners) {
                // The old state is not passed on; each listener gets a bare callback.
                listener.onStateChanged();
            }
        }
    }

    public void notifyBookEvent(final BookEvent eventType, final Book book) {
        synchronized (listeners) {
            for (ReaderController listener : listeners) {
                listener.onBookEvent();
            }
        }
    }
}
