package com.reader.ui.widget.toast.api;

/**
 * Callbacks of a toast.
 */
public class ToastCallbacks {

    /** Told when the toast's action area is tapped. */
    public interface OnToastAction {
        void onAction();
    }
}
