/*
 * Wraps a dismiss listener and forwards each onDismiss call with the same dialog. When constructed
 * with null, dismissals are ignored.
 */
package app.novel.ui.dialog;

import android.content.DialogInterface;

public final class DismissAdapter implements DialogInterface.OnDismissListener {

    public final DialogInterface.OnDismissListener listener;

    public DismissAdapter(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
