/*
 * Matches books by author; the unknown-author value instead matches books whose author list is
 * empty.
 */
package app.reader.task;

import java.util.List;

import org.geometerplus.fbreader.book.Book;

public final class AuthorFilter extends BookFilter {
    public final Author author;

    public AuthorFilter(Author author) {
        this.author = author;
    }

    @Override
    public boolean matches(Book book) {
        List<Author> authors = book.authors();
        // For example, a filter built with UNKNOWN_AUTHOR matches only books with no authors at
        // all.
        return Author.UNKNOWN_AUTHOR.equals(this.author) ? authors.isEmpty() : authors.contains(this.author);
    }
}
