package app.bridge;

/**
 * Hears that a ConfirmDialog was closed by its button.
 */
public interface DismissCallback {

    void onDismiss();
}
