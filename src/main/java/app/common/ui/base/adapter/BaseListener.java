package app.common.ui.base.adapter;

/** Told which row of a list was tapped, with its item. */
public interface BaseListener<T> {
    void onItemClicked(int position, T item);
}
