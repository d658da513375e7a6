/*
 * Binds the inherited displayRows list, which mixes books and groups, into a three-column grid.
 * getItemViewType reports each row's getType, and onCreateViewHolder turns that type into a group
 * cell or a book cell. onBindViewHolder resets the cell, applies book-only setup, then runs the
 * steps shared by every NovelBaseShelfItemView. The pendingRefresh flag drives both edit state and
 * checkbox visibility. The last-row flag is computed from getItemCount, which reads the same
 * displayRows list.
 */
package app.shelf.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.grid.NovelGridBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.grid.NovelGridGroupItemView;

import app.novel.discovery.ui.NovelBookShelfItem;
import app.novel.discovery.ui.shelf.ShelfItem;
import ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.base.ShelfBookAdapter;

public class GridMixedShelfAdapter extends ShelfBookAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Unlike the book-only adapters, holder is not checked for null here.
        View view = holder.itemView;
        ShelfItem shelfItem = null;
        // With no rows, nothing is bound. An out-of-range index instead leaves shelfItem null, and
        // that null is still passed to setData below.
        if (displayRows == null) {
            return;
        }

        if (displayRows != null && i < displayRows.size() && i >= 0) {
            shelfItem = displayRows.get(i);
        }

        if (view instanceof NovelGridGroupItemView) {
            NovelGridGroupItemView novelGridGroupItemView = (NovelGridGroupItemView) view;
            novelGridGroupItemView.clearView();
        } else if (view instanceof NovelGridBookShelfItemView) {
            NovelGridBookShelfItemView novelGridBookShelfItemView = (NovelGridBookShelfItemView) view;
            novelGridBookShelfItemView.clearView();
            // Only a NovelBookShelfItem carries a selected flag and a listener; other row kinds on
            // a book cell get no checkbox state here. Here the checkbox state is set before
            // setData, whereas the book-only adapter sets it afterwards.
            if (shelfItem != null && shelfItem instanceof NovelBookShelfItem) {
                NovelBookShelfItem item = (NovelBookShelfItem) shelfItem;
                if (callback != null) {
                    item.listener = callback;
                }
                novelGridBookShelfItemView.setCheckBoxSelected(item.selected);
            }
        }

        // Group and book cells both reach this block when they extend NovelBaseShelfItemView, so a
        // group gets edit state, the click listener and last-row marking too.
        if (view instanceof NovelBaseShelfItemView) {
            NovelBaseShelfItemView novelBaseShelfItemView = (NovelBaseShelfItemView) view;
            novelBaseShelfItemView.setInEditState(pendingRefresh);
            novelBaseShelfItemView.setData(shelfItem);
            if (itemClickListener2 != null) {
                novelBaseShelfItemView.setOnClickListener(itemClickListener2);
            }
            novelBaseShelfItemView.setShowCheckBox(pendingRefresh);
            novelBaseShelfItemView.showData();
            // Rows in a three-column grid; flag items on the last row.
            int line = getItemCount() / 3 + (getItemCount() % 3 > 0 ? 1 : 0);
            novelBaseShelfItemView.setLastRow(i / 3 >= (line - 1));
        }
    }

    // View types: 1 is a group, anything else a book.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        NovelGridBookShelfItemView novelGridBookShelfItemView;
        switch (i) {
            // Type 0 and any unknown type both produce a book cell.
            case 0:
                novelGridBookShelfItemView = new NovelGridBookShelfItemView(context);
                return new NovelViewHolder(context, novelGridBookShelfItemView);
            case 1:
                NovelGridGroupItemView novelGridGroupItemView = new NovelGridGroupItemView(context);
                return new NovelViewHolder(context, novelGridGroupItemView);
            default:
                novelGridBookShelfItemView = new NovelGridBookShelfItemView(context);
                return new NovelViewHolder(context, novelGridBookShelfItemView);
        }
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return displayRows != null ? displayRows.size() : 0;
    }

    @Override
    public int getItemViewType(int i) {
        // Out-of-range positions and a null list fall back to type 0, which onCreateViewHolder
        // builds as a book cell.
        if (displayRows != null && i <= displayRows.size() - 1 && i >= 0) {
            return displayRows.get(i).getType();
        }
        return 0;
    }

    @Override
    public void notifyController(boolean notify) {}
}
