package app.common.ui.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.core.ui.listener.ReaderController;

/**
 * A list of items, each shown in a row of one layout that convert fills. A tap on a row goes to
 * the item listeners with its position and item.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {

    public final Context context;
    public final int itemLayoutRes;
    public List<T> items;
    public BaseListener<T> listener;
    public ReaderController<T> readerController;

    public BaseListAdapter(Context context, int itemLayoutRes, List<T> items) {
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
        this.items = items != null ? items : new ArrayList<T>();
    }

    public abstract void convert(ViewHolder holder, T item);

    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    /** Shows the given items instead; null shows none. */
    public void setData(List<T> data) {
        this.items = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void setItems(List<T> data) {
        setData(data);
    }

    public void setOnItemClickListener(BaseListener<T> listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(ReaderController<T> listener) {
        this.readerController = listener;
    }

    /** Makes the row report its taps to this adapter. */
    public void setupViewHolder(ViewHolder holder) {
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.create(context, parent, itemLayoutRes);
        setupViewHolder(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        convert(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** The row's tag is its position, set when it was bound. */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        int position = (Integer) tag;
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        T item = items.get(position);
        if (listener != null) {
            listener.onItemClicked(position, item);
        }
        if (readerController != null) {
            readerController.onItemClick(v, position, item);
        }
    }
}
