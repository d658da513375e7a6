package app.bridge;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog whose button (DismissClickListener) closes it and then tells its dismiss listener.
 */
public class ConfirmDialog extends Dialog {

    private DismissCallback dismissListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public static DismissCallback getDismissListener(ConfirmDialog dialog) {
        return dialog.dismissListener;
    }
}
