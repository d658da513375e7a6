package app.core.novel.shelf.novel.app.core.main.base;

import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import app.novel.base.runtime.ActivityHolder;
import app.novel.discovery.ui.NovelBookShelfItem;
import app.novel.net.callback.NetworkUtils;
import app.promo.model.BookRecord;
import app.searchbox.novel.download.util.NotificationIdUtils;
import reader.book.ReaderNovelBook;

/** Listen books on the shelf: stored under a negative gid, opened in the voice player. */
public class ListenBookHelper {

    public static boolean isListenBook(NovelBookShelfItem item) {
        return item != null && item.gid < 0L;
    }

    /** Opens the book in the voice player as a new book (as the reader's voice start does). */
    public static void openListenBook(BookRecord record) {
        if (record == null) {
            return;
        }
        ReaderNovelBook book = new ReaderNovelBook(String.valueOf(Math.abs(record.gId)),
                NotificationIdUtils.toSafeName(record.title), 1, record.readPosition, null, record.src, null, null,
                record.author, record.url, record.latestChapter, record.updateTime);
        book.payStatus = record.payStatus;
        book.readerType = record.readerType;
        Intent intent = new Intent(ActivityHolder.getContext(), NovelVoicePlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("book_info", book);
        intent.putExtra("key_open_new_book", true);
        NetworkUtils.startActivitySafely(ActivityHolder.getContext(), intent);
    }
}
