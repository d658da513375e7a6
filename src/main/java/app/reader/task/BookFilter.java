package app.reader.task;

import org.geometerplus.fbreader.book.Book;

/**
 * A test a book passes or not.
 */
public abstract class BookFilter {
    public abstract boolean matches(Book book);
}
