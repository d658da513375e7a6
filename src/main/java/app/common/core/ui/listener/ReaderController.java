package app.common.core.ui.listener;

import android.view.View;

/** Told which row of a list was tapped, with the row's view and its item. */
public interface ReaderController<T> {
    void onItemClick(View view, int position, T item);
}
