package util.common;

import android.text.TextUtils;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.cache.ReaderHolder;
import app.reader.menu2.ReaderHelper;
import reader.manager.BookInfo;

/**
 * The reader's answers about the book read aloud.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Whether the book the player reads aloud (the one its last start named) is the book open in
     * the reader; false while nothing is read aloud or no book is open.
     */
    public static boolean isSameBook() {
        FBReader reader = ReaderHelper.getFBReader();
        BookInfo playing = ReaderHolder.getController().currentBook;
        return reader != null && reader.book != null && playing != null
                && TextUtils.equals(reader.book.id, playing.id);
    }
}
