package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import reader.manager.BookInfo;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ClickTracker;

import app.novel.ad.model.AdDataHolder;
import app.novel.ad.model.VideoAdItem;
import app.novel.tts.pay.NovelShelfUtil;
import app.reader.tts.dialog.ShelfCallback;
import app.reader.tts.dialog.ShelfDialogCallback;
import app.reader.tts.dialog.ShelfViewTask;

/**
 * The reader's shelf button, as the action bar's (NovelAddToBookShelfActionBarView): it opens the
 * shelf or adds the book to it (the callback decides, then ShelfViewTask adds it), and while
 * attached it adds the book when the bus brings an AdDataHolder or a VideoAdItem.
 */
public class NovelAddToBookShelfView extends BaseNovelCustomView {

    public static final Object addShelfKey = new Object();
    public static final Object shelfStateKey = new Object();

    public BookInfo bookInfo;
    public ShelfClickCallback callback;

    public NovelAddToBookShelfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelAddToBookShelfView(Context context) {
        super(context, null);
    }

    @Override
    public void initListeners() {
        setOnClickListener(new ShelfStateListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_add_to_book_shelf_textview;
    }

    public interface ShelfClickCallback {
        void onShelfAddClick(boolean isGoToBookShelf, BookInfo bookInfo);
    }

    /** The button's click: the callback opens the shelf or adds the book (then ShelfViewTask). */
    public static class ShelfStateListener implements View.OnClickListener {
        public final NovelAddToBookShelfView outer;

        public ShelfStateListener(NovelAddToBookShelfView outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View view) {
            ClickTracker.trackClick(view);
            if (outer.callback != null) {
                boolean canRead = NovelShelfUtil.canReadBook(outer.bookInfo);
                outer.callback.onShelfAddClick(canRead, outer.bookInfo);
                new Handler().post(new ShelfViewTask(this, canRead));
            }
        }
    }

    public void addToShelf(BookInfo bookInfo) {
        NovelShelfUtil.addToShelf(bookInfo, 1);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NovelShelfUtil.requestBus(addShelfKey, AdDataHolder.class, new ShelfDialogCallback(this));
        NovelShelfUtil.requestBus(shelfStateKey, VideoAdItem.class, new ShelfCallback(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NovelShelfUtil.unregisterBus(addShelfKey);
        NovelShelfUtil.unregisterBus(shelfStateKey);
    }
}
