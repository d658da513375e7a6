/*
 * Renders a themed shelf button in the reader action bar. setItem stores the book and picks the
 * label from NovelShelfUtil.canReadBook. A click passes that same flag and the book to the
 * callback, then posts ActionBarShelfTask on a Handler. While attached to a window, the view
 * registers two bus listeners under static keys and unregisters both keys on detach.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import reader.manager.BookInfo;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ClickTracker;

import app.novel.ad.model.AdDataHolder;
import app.novel.ad.model.VideoAdItem;
import novel.ad.util.NovelAdUtils;
import app.novel.reader.bookshelf.ShelfDetailClickListener;
import app.novel.tts.pay.NovelShelfUtil;
import app.reader.tts.dialog.ActionBarShelfCallback;
import app.reader.tts.dialog.ActionBarShelfTask;
import app.reader.tts.dialog.AddToShelfActionBarListener;

public class NovelAddToBookShelfActionBarView extends BaseNovelCustomView {

    /**
     * Plain Object instances used as identity keys; because they are static, every instance of
     * this view registers under the same two keys.
     */
    public static final Object addShelfKey = new Object();
    public static final Object shelfStateKey = new Object();

    public TextView textView;
    public BookInfo shelfItem;
    public ShelfCallback callback;

    public NovelAddToBookShelfActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelAddToBookShelfActionBarView(Context context) {
        super(context, null);
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {
        
    }

    @Override
    public boolean isThemeEnabled() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        setOnClickListener(new ActionBarShelfListener(this));
    }

    /** The button's click: opens the shelf, or adds the book to it (ActionBarShelfTask). */
    public static class ActionBarShelfListener implements View.OnClickListener {
        public final NovelAddToBookShelfActionBarView outer;

        public ActionBarShelfListener(NovelAddToBookShelfActionBarView outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View view) {
            ClickTracker.trackClick(view);
            // Without a callback a click is only tracked; canReadBook, the callback and the
            // delayed task all run only when callback is set.
            if (outer.callback != null) {
                boolean canRead = NovelShelfUtil.canReadBook(outer.shelfItem);
                ((ShelfDetailClickListener) outer.callback).onDetailShelfClick(canRead, outer.shelfItem);
                long delayDismissTime = 0L;
                // A shelfItem with bookType 4 delays the task by 1000 ms; any other book, or a
                // null one, posts it with 0 ms, which still runs only after this click handler
                // returns.
                if (outer.shelfItem != null && outer.shelfItem.bookType == 4) {
                    delayDismissTime = 1000L;
                }
                // Here "this" is the click listener, not the view. The Handler binds
                // to the looper of the thread running onClick.
                new Handler().postDelayed(new ActionBarShelfTask(this, canRead), delayDismissTime);
            }
        }
    }

    @Override
    public void initViews() {
        textView = findViewById(R.id.novel_add_to_book_shelf_text_view);
    }

    public interface ShelfCallback {
        void onDetailShelfClick(boolean isGoToBookShelf, BookInfo bookInfo);
    }

    /** Adds the book to the shelf. */
    public void addToShelf(BookInfo bookInfo) {
        // Delegates to NovelShelfUtil with the fixed second argument 1.
        NovelShelfUtil.addToShelf(bookInfo, 1);
    }

    public NovelAddToBookShelfActionBarView setItem(BookInfo shelfItem) {
        this.shelfItem = shelfItem;
        // If initViews has not yet found textView, the item is stored but no label is set until
        // setItem is called again.
        if (textView != null) {
            // The label follows canReadBook: the first string when it returns true, the second
            // otherwise.
            textView.setText(NovelShelfUtil.canReadBook(shelfItem) ? "去书架" : "加入书架");
        }

        // Returns this so setItem and setCallback can be chained.
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_add_to_book_shelf_textview;
    }

    @Override
    public void updateUI() {
        boolean isNight = isNightMode();
        // Night mode uses 0xff666666 text and day mode uses 0xff403730; textView has no null check
        // here, so this depends on initViews having found it.
        textView.setTextColor(isNight ? 0xff666666 : 0xff403730);
        textView.setBackground(NovelAdUtils.getDrawableById(R.drawable.bdreader_action_bar_shelf_bg));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach creates fresh listener objects bound to this view, one paired with
        // AdDataHolder and one with VideoAdItem.
        NovelShelfUtil.requestBus(addShelfKey, AdDataHolder.class, new AddToShelfActionBarListener(this));
        NovelShelfUtil.requestBus(shelfStateKey, VideoAdItem.class, new ActionBarShelfCallback(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow, so each attach is matched by one unregister per key.
        NovelShelfUtil.unregisterBus(addShelfKey);
        NovelShelfUtil.unregisterBus(shelfStateKey);
    }

    public NovelAddToBookShelfActionBarView setCallback(ShelfCallback callback) {
        this.callback = callback;
        if (callback != null) {
            NovelShelfUtil.canReadBook(shelfItem);
            // callback must implement ShelfDetailClickListener; this cast throws
            // ClassCastException otherwise.
            ShelfDetailClickListener listener = (ShelfDetailClickListener) callback;
        }
        return this;
    }
}
