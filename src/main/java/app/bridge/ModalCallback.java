package app.bridge;

/**
 * Told which button closed a modal dialog.
 */
public interface ModalCallback {
}
