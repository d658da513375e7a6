package app.bridge;

import com.bytedance.miniapp.DialogHolder;

/**
 * Shows the dialog held by a DialogHolder.
 */
public class DialogShowTask implements Runnable {
    public final DialogHolder host;

    public DialogShowTask(DialogHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The dialog is fetched from the holder only when the task runs, not when it is built.
        DialogHolder.getDialog(host).show();
    }
}
