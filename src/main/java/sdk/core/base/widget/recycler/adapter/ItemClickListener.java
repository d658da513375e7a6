package sdk.core.base.widget.recycler.adapter;

/** Told which row of a BaseRecyclerAdapter was tapped, and its item. */
public interface ItemClickListener<T> {
    void onItemClicked(int position, T item);
}
