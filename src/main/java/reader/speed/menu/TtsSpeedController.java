/*
 * Declares the speed-item contract: items by index or as a list, current and default cursors,
 * per-index labels, setting a speed by index and key, optionally reporting to a
 * SpeedActionListener, binding a Book, and reset and release.
 */
package reader.speed.menu;

import reader.manager.ChapterStyle;

import java.util.List;

import org.geometerplus.fbreader.book.Book;

import app.reader.view.TextCursor;

import app.reader.model.BookItem;

public interface TtsSpeedController {
    ChapterStyle getSpeedItem(int index);
    List<BookItem> getSpeedItems();
    TextCursor getCurrentSpeedItem();
    TextCursor getDefaultSpeedItem();
    void reset();

    void release();

    String speedLabel(int index);
    void setSpeedSetting(int index, String key);
    void setSpeedSettingWithListener(int index, String key, SpeedActionListener speedActionListener);

    void bindBook(Book book);

    String bindSpeedLabel(int index, TextCursor cursor);
}
