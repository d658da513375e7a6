/*
 * Base RecyclerView holder that keeps the item view's Resources and gives subclasses bind plus
 * findView, which searches for a child once and serves later calls from a cache keyed by resource
 * id.
 */
package reader.viewholder;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.model.Tagged;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements Tagged {

    public final Resources resources;
    public final SparseArray<View> viewCache = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
        resources = itemView.getResources();
    }

    public abstract void bind(T data, int position);

    // 缓存已查找过的子View
    public <V extends View> V findView(int resId) {
        // A null lookup is stored too, but get returns null again next time, so a missing view is
        // searched for on every call.
        View view = viewCache.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return (V) view;
    }
}
