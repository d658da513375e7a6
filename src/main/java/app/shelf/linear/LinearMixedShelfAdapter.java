/*
 * Binds the inherited displayRows list, which mixes books, groups and ad rows, into a
 * single-column list. getItemViewType reports each row's getType, and onCreateViewHolder builds
 * the matching cell. All binding goes through the three-argument onBindViewHolder: it resets or
 * prepares the cell by kind, then runs the steps shared by every NovelBaseShelfItemView, with
 * pendingRefresh driving edit state and checkbox visibility. The payload list is never read, so a
 * partial update still rebinds the whole row.
 */
package app.shelf.linear;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfADView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearGroupItemView;

import java.util.List;

import app.novel.discovery.ui.BaseNovelTask;
import app.novel.discovery.ui.NovelBookShelfItem;
import app.novel.discovery.ui.shelf.ShelfItem;
import ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.base.ShelfBookAdapter;

public class LinearMixedShelfAdapter extends ShelfBookAdapter {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List<Object> list) {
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

        if (view instanceof NovelLinearGroupItemView) {
            NovelLinearGroupItemView novelLinearGroupItemView = (NovelLinearGroupItemView) view;
            novelLinearGroupItemView.clearView();
        } else if (view instanceof NovelLinearBookShelfItemView) {
            NovelLinearBookShelfItemView novelLinearBookShelfItemView = (NovelLinearBookShelfItemView) view;
            novelLinearBookShelfItemView.clearView();
            // instanceof is false for null, so a missing row skips the listener and checkbox
            // setup.
            if (shelfItem instanceof NovelBookShelfItem) {
                NovelBookShelfItem item = (NovelBookShelfItem) shelfItem;
                if (callback != null) {
                    item.listener = callback;
                }
                novelLinearBookShelfItemView.setCheckBoxSelected(item.selected);
            }
        } else if (view instanceof NovelLinearBookShelfADView) {
            NovelLinearBookShelfADView novelLinearBookShelfADView = (NovelLinearBookShelfADView) view;
            // The ad cell's checkbox mirrors the cancelled flag of a BaseNovelTask row; other row
            // kinds leave it unchanged.
            if (shelfItem instanceof BaseNovelTask) {
                BaseNovelTask detectTask = (BaseNovelTask) shelfItem;
                if (novelLinearBookShelfADView != null) {
                    novelLinearBookShelfADView.setCheckBoxSelected(detectTask.cancelled);
                }
            }
        }

        // An ad cell reaches these shared steps only if it also extends NovelBaseShelfItemView.
        // The same holds for group and book cells.
        if (view instanceof NovelBaseShelfItemView) {
            NovelBaseShelfItemView novelBaseShelfItemView = (NovelBaseShelfItemView) view;
            novelBaseShelfItemView.setInEditState(pendingRefresh);
            novelBaseShelfItemView.setData(shelfItem);
            if (itemClickListener2 != null) {
                novelBaseShelfItemView.setOnClickListener(itemClickListener2);
            }
            novelBaseShelfItemView.setShowCheckBox(pendingRefresh);
            novelBaseShelfItemView.showData();
            // Only the final position is flagged, for example position 9 of 10 rows. Dividers are
            // switched off on every bound row.
            novelBaseShelfItemView.setLastRow(i == getItemCount() - 1);
            novelBaseShelfItemView.setShowDivider(false);
        }

    }

    // View types: 1 is a group, 2 an ad, anything else a book.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        NovelLinearBookShelfItemView novelLinearBookShelfItemView;
        switch (i) {
            // Type 0, which getItemViewType returns for any out-of-range position, builds a book
            // cell, as does any unknown type.
            case 0:
                novelLinearBookShelfItemView = new NovelLinearBookShelfItemView(context);
                return new NovelViewHolder(context, novelLinearBookShelfItemView);
            case 1:
                NovelLinearGroupItemView novelLinearGroupItemView = new NovelLinearGroupItemView(context);
                return new NovelViewHolder(context, novelLinearGroupItemView);
            case 2:
                NovelLinearBookShelfADView novelLinearBookShelfADView = new NovelLinearBookShelfADView(context);
                return new NovelViewHolder(context, novelLinearBookShelfADView);
            default:
                novelLinearBookShelfItemView = new NovelLinearBookShelfItemView(context);
                return new NovelViewHolder(context, novelLinearBookShelfItemView);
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
        // Out-of-range positions and a null list report type 0, which maps to a book cell.
        if (displayRows != null && i <= displayRows.size() - 1 && i >= 0) {
            return displayRows.get(i).getType();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Delegates with a null payload list, so both bind entry points share the three-argument
        // path.
        onBindViewHolder(holder, i, null);
    }
}
