/*
 * Runnable that passes each book of a set to the callback's delete method, with false as the
 * second argument.
 */
package app.reader.task;

import java.util.Set;

import org.geometerplus.fbreader.book.Book;

public class BookDeleteTask implements Runnable {
    public final ApiCallback manager;
    public final Set books;

    public BookDeleteTask(ApiCallback dirManager, Set set) {
        this.manager = dirManager;
        this.books = set;
    }

    @Override
    public void run() {
        // Books are deleted one at a time, in the set's iteration order.
        for (Book book : (Set<Book>) this.books) {
            this.manager.delete(book, false);
        }
    }
}
