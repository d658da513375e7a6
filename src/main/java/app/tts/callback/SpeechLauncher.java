/*
 * Starts speech for a book, from either a chapter index or a read path, reporting through a
 * SpeechCallback.
 */
package app.tts.callback;

import app.reader.book.BookSource;

import org.geometerplus.fbreader.book.Book;

public interface SpeechLauncher {

    void start(int chapterIndex, BookSource params, Book mBook, SpeechCallback callback);

    void start(String readPath, Book mBook, BookSource params, SpeechCallback callback);

}
