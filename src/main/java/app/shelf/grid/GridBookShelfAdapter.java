/*
 * Binds book items from the inherited items list into three-column grid cells. onCreateViewHolder
 * makes one NovelGridBookShelfItemView per holder. onBindViewHolder refills that view for each
 * position: it clears the view, attaches the inherited listener to the item, applies the
 * selectable flag to edit state and checkbox visibility, sets the data and checkbox state, then
 * calls showData and marks cells on the final grid row. getItemCount reads the same items list and
 * returns 0 while it is null.
 */
package app.shelf.grid;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.grid.NovelGridBookShelfItemView;

import app.novel.discovery.ui.NovelBookShelfItem;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.base.BaseShelfAdapter;
import app.base.util.log.Logger;

public class GridBookShelfAdapter extends BaseShelfAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder == null) {
            return;
        }
        View view = holder.itemView;
        // Holders whose view is some other type are left untouched.
        if (view instanceof NovelGridBookShelfItemView) {
            NovelGridBookShelfItemView novelGridBookShelfItemView = (NovelGridBookShelfItemView) view;
            // clearView runs before the new item is attached, so whatever it resets happens ahead
            // of setData rather than after it.
            novelGridBookShelfItemView.clearView();
            NovelBookShelfItem item = items.get(i);
            // A null listener leaves whatever listener the item already carries.
            if (listener != null) {
                item.listener = listener;
            }
            novelGridBookShelfItemView.setInEditState(selectable);
            novelGridBookShelfItemView.setData(item);
            if (NovelRuntime.debugEnabled)
                Log.d("AbsShelfGroupAdapter", Logger.startMessage("setdata : ").append(item.toString()).toString());
            if (itemClickListener != null) {
                novelGridBookShelfItemView.setOnClickListener(itemClickListener);
            }
            novelGridBookShelfItemView.setShowCheckBox(selectable);
            novelGridBookShelfItemView.setCheckBoxSelected(item.selected);
            novelGridBookShelfItemView.showData();
            // Rows in a three-column grid; flag items on the last row.
            int line = getItemCount() / 3 + (getItemCount() % 3 > 0 ? 1 : 0);
            novelGridBookShelfItemView.setLastRow(i / 3 >= line - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        NovelGridBookShelfItemView novelGridBookShelfItemView = new NovelGridBookShelfItemView(context);
        return new NovelViewHolder(context, novelGridBookShelfItemView);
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
