package reader.core.engine.model;

import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.fbreader.book.Book;

import app.reader.book.model.BookModelLoader2;

/**
 * Reads a book file (a downloaded chapter's text) into its model, and with save keeps the model
 * under the book's novel id, where NativeBookModel finds it again without the file.
 */
public final class TextModelLoader {
    private TextModelLoader() {
    }

    public static BookModelLoader2 loadModel(Book book, boolean save) {
        NativeBookModel model = new NativeBookModel(book, false);
        if (!model.mInit) {
            throw new IllegalStateException("book text not read: " + book.getNovelId());
        }
        if (save) {
            model.save(book.getNovelId());
        }
        return model;
    }
}
