/*
 * Abstract RecyclerView adapter base that keeps a reusable book list plus click and progress
 * listeners, while subclasses create and bind the view holders. Either setItems or getItems
 * creates the list on first use.
 */
package ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.base;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.ArrayList;
import java.util.List;

import app.novel.discovery.ui.NovelBookShelfItem;
import app.shelf.callback.ShelfCallbacks;

public abstract class BaseShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<NovelBookShelfItem> items;
    public NovelBaseShelfItemView.ItemClickListener itemClickListener;
    public ShelfCallbacks.ProgressListener listener;
    public boolean selectable = false;

    public void setItemClickListener(NovelBaseShelfItemView.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The items list is created once and then reused. A null argument clears it without calling
     * notifyDataSetChanged().
     */
    public void setItems(List<NovelBookShelfItem> items) {
        if (this.items == null) this.items = new ArrayList<>();
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.clear();
        }
    }

    /**
     * Because the list is created here on first use, callers never get null. The returned list is
     * the adapter's own, so editing it changes the data without a notification.
     */
    public List<NovelBookShelfItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }


}
