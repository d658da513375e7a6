package app.reader.book.model;

import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * A book's text model as the book model loader reads it: the text of a run of its chapters with
 * their directory. mInit is set once the model reaches the book's end; mCancel stops a load.
 */
public abstract class BookModelLoader2 {
    public boolean mInit;
    public volatile boolean mCancel;

    public abstract String getBookName();

    public abstract ZLTextModel getTextModel();

    /**
     * The model of the book's chapters that follow the given model's (as many as its chapter
     * threshold allows; all of them for a threshold of 0).
     */
    public static BookModelLoader2 loadNext(BookModelLoader2 previous) {
        return ((NativeBookModel) previous).nextPart();
    }
}
