/*
 * Binds book items from the inherited items list into single-column list rows. Each holder gets a
 * NovelLinearBookShelfItemView. Each bind clears the view, attaches the inherited listener to the
 * item, applies the selectable flag to edit state and checkbox visibility, and sets the data and
 * checkbox state. It then calls showData and adjusts layout: extra top padding on the first row, a
 * last-row flag and no divider. getItemCount returns 0 while items is null.
 */
package app.shelf.linear;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;

import app.novel.discovery.ui.NovelBookShelfItem;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.base.BaseShelfAdapter;
import app.base.util.log.Logger;

public class LinearBookShelfAdapter extends BaseShelfAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder == null) {
            return;
        }
        View view = holder.itemView;
        if (view instanceof NovelLinearBookShelfItemView) {
            NovelLinearBookShelfItemView novelLinearBookShelfItemView = (NovelLinearBookShelfItemView) view;
            // clearView comes before setData, so the reset precedes the new item rather than
            // following it.
            novelLinearBookShelfItemView.clearView();
            NovelBookShelfItem item = items.get(i);
            // A null listener leaves whatever listener the item already carries.
            if (listener != null) {
                item.listener = listener;
            }
            novelLinearBookShelfItemView.setInEditState(selectable);
            novelLinearBookShelfItemView.setData(item);
            if (NovelRuntime.debugEnabled)
                Log.d("AbsShelfGroupAdapter", Logger.startMessage("setdata : ").append(item.toString()).toString());
            if (itemClickListener != null) {
                novelLinearBookShelfItemView.setOnClickListener(itemClickListener);
            }
            novelLinearBookShelfItemView.setShowCheckBox(selectable);
            novelLinearBookShelfItemView.setCheckBoxSelected(item.selected);
            novelLinearBookShelfItemView.showData();
            // Padding is set on every bind, not only at position 0, because holders are recycled.
            // Otherwise a view that once showed row 0 would keep its 30-pixel top inset at another
            // position.
            novelLinearBookShelfItemView.setPadding(0, i == 0 ? 30 : 0,
                    0, 0);
            // With 5 items only position 4 is flagged; an empty list binds nothing.
            novelLinearBookShelfItemView.setLastRow(i == getItemCount() - 1);
            novelLinearBookShelfItemView.setShowDivider(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        NovelLinearBookShelfItemView novelLinearBookShelfItemView = new NovelLinearBookShelfItemView(context);
        return new NovelViewHolder(context, novelLinearBookShelfItemView);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
