package app.novel.sdk.reader.audio.model.book.info.util;

import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * The read-aloud player's book helpers: the book id it is opened with, and the reader's
 * read-aloud flag for the book.
 */
public final class BookIdCodec {

    private BookIdCodec() {
    }

    /** The book id without surrounding blanks; null stays null. */
    public static String normalizeId(String bookId) {
        return bookId == null ? null : bookId.trim();
    }

    /**
     * Tells the reader whether the book is read aloud: the reader's mode 1 (its voice item
     * selected) or 0. Nothing without a book or a reader.
     */
    public static void updateBookFlag(BookInfo bookInfo, boolean reading) {
        if (bookInfo == null) {
            return;
        }
        AdCache launcher = ReaderManager.getInstance(NovelRuntime.getAppContext()).launcher;
        if (launcher != null) {
            launcher.setMode(reading ? 1 : 0);
        }
    }
}
