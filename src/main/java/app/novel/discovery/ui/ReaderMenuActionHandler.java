/*
 * Handles reader popup menu entries by the sheet's resId. 3 and 4 open comments, 5 runs the
 * network check tagged "memberReaderTopIcon", and 6 opens the reward entry for the stored book id.
 */
package app.novel.discovery.ui;

import android.content.Context;

import app.novel.shelf.ReaderMenuManager;
import app.reader.menu2.PopupConfig;
import app.reader.model.Tagged;
import reader.manager.BookInfo;

/**
 * 小说shelf模块 reader弹窗菜单点击事件
 */
public class ReaderMenuActionHandler implements Tagged {
    public final ReaderMenuManager reader;
    public final String bookId;

    public ReaderMenuActionHandler(ReaderMenuManager reader, String bookId) {
        this.reader = reader;
        this.bookId = bookId;
    }

    public void handleMenuAction(PopupConfig sheet, Context context, BookInfo book) {
        // Any null argument makes the call a no-op.
        if (sheet == null || context == null || book == null) {
            return;
        }

        // Ids other than 3 to 6 are ignored.
        switch (sheet.resId) {
            case 3:
            case 4:
                ReaderMenuManager.openCommentFrom(reader, sheet, context, book);
                break;

            case 5:
                reader.checkNetwork("memberReaderTopIcon");
                break;

            case 6:
                // Uses the bookId given at construction, not book.bookId.
                ReaderMenuManager.onRewardEnterFrom(reader, bookId);
                break;
        }
    }
}
