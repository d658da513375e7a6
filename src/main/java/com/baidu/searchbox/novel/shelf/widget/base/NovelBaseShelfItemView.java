package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.novel.discovery.ui.shelf.ShelfItem;

/**
 * A row of the bookshelf (a book, a group or an ad) in the list or the grid. The adapters call, for
 * every bind: clearView(), setInEditState, setData, setOnClickListener, setShowCheckBox, showData(),
 * setLastRow and, in the list, setShowDivider.
 */
public abstract class NovelBaseShelfItemView extends FrameLayout {
    public ShelfItem data;
    public boolean inEditState;
    public boolean showCheckBox;
    public boolean lastRow;
    public boolean showDivider;
    public ItemClickListener itemClickListener;

    public NovelBaseShelfItemView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(NovelBaseShelfItemView.this, data);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener == null) {
                    return false;
                }
                itemClickListener.onItemLongClick(NovelBaseShelfItemView.this, data);
                return true;
            }
        });
    }

    public void setData(ShelfItem item) {
        this.data = item;
    }

    public ShelfItem getData() {
        return data;
    }

    public void setInEditState(boolean inEditState) {
        this.inEditState = inEditState;
    }

    public void setShowCheckBox(boolean show) {
        this.showCheckBox = show;
    }

    public void setOnClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Clears what a recycled row showed before it is bound again. */
    public void clearView() {
    }

    /** Shows the bound data. */
    public abstract void showData();

    /** Marks the row as being in the shelf's last line (it gets bottom padding). */
    public void setLastRow(boolean last) {
        this.lastRow = last;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                last ? (int) (24 * getResources().getDisplayMetrics().density) : 0);
    }

    /** Shows or hides the row's divider. */
    public void setShowDivider(boolean show) {
        this.showDivider = show;
    }

    /** Taps and long presses on shelf rows. */
    public interface ItemClickListener {
        void onItemClick(NovelBaseShelfItemView view, ShelfItem item);

        void onItemLongClick(NovelBaseShelfItemView view, ShelfItem item);
    }
}
