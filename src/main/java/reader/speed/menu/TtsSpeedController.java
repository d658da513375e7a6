package reader.speed.menu;

import reader.manager.ChapterStyle;

import java.util.List;

import org.geometerplus.fbreader.book.Book;

import novel.reader.view.base.widget.BookDirectory;

import app.reader.model.BookItem;

/**
 * Supplies speed items, the current and default directory entries, and item names; bindBook
 * attaches the book they refer to.
 */
public interface TtsSpeedController {
    ChapterStyle getSpeedItem(int index);
    List<BookItem> getSpeedItems();
    BookDirectory getCurrentSpeedItem();
    BookDirectory getDefaultSpeedItem();
    void reset();

    void release();

    String getItemName(int index);
    void selectItem(int index, String key);
    /**
     * The listener receives the action and step callbacks for this load.
     */
    void loadItem(int index, String key, SpeedActionListener speedActionListener);

    void bindBook(Book book);

    String getDirectoryItemName(int index, BookDirectory bookDirectory);
}
