package app.reader.task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.geometerplus.fbreader.book.Book;

/**
 * The reader's collection of books: delete takes a book out of it and, with deleteFile set, its
 * file off the disk too (BookDeleteTask keeps the files).
 */
public class ApiCallback {
    public final List<Book> books = new CopyOnWriteArrayList<>();

    public void delete(Book book, boolean deleteFile) {
        books.remove(book);
        if (deleteFile && book.File != null && book.File.file != null) {
            book.File.file.delete();
        }
    }
}
