package app.bridge;

/**
 * Told which button closed a modal dialog.
 */
public interface ModalCallback {
    /** Told that the modal could not be shown: a code and a message. */
    void onFailure(int code, String message);
}
