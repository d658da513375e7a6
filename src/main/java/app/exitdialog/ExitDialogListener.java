/*
 * Callbacks invoked by the exit dialog's confirm and cancel buttons.
 */
package app.exitdialog;

public interface ExitDialogListener {
    void onConfirm();
    void onCancel();
}
