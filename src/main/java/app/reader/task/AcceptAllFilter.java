/*
 * A book filter that matches every book without inspecting it.
 */
package app.reader.task;

import org.geometerplus.fbreader.book.Book;

public final class AcceptAllFilter extends BookFilter {
    @Override
    public boolean matches(Book book) {
        return true;
    }
}
