package app.common.ui.base.adapter;

import app.common.core.ui.listener.ReaderController;

/** The row-tap listener under the name the privacy screen uses (see ReaderController). */
public interface OnItemClickListener<T> extends ReaderController<T> {
}
