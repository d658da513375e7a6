package app.reader.view.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches the items of a list coming into and going out of sight: each item view that the list
 * attaches is shown, each it detaches is hidden (the exposure is the percent of the item in
 * sight, 100 for a whole item).
 */
public abstract class AdListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final RecyclerView recyclerView;

    public AdListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    public abstract void onItemViewShow(int position, View item, int exposure);

    public abstract void onItemViewHide(int position, View item, int exposure);

    @Override
    public void onChildViewAttachedToWindow(View view) {
        onItemViewShow(recyclerView.getChildAdapterPosition(view), view, 100);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        onItemViewHide(recyclerView.getChildAdapterPosition(view), view, 0);
    }
}
