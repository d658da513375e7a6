package app.host.core;

/**
 * How the host's dialogs report what the user chose.
 */
public interface DialogCallbacks {

    /** Told the chosen item (a button or a list entry). */
    interface ItemCallback<T> {
        void onItemClick(T item);

        void onCancel();
    }

    /** Told the answer of a confirm dialog: 1 when confirmed. */
    interface ConfirmCallback {
        void onResult(Object result);
    }
}
