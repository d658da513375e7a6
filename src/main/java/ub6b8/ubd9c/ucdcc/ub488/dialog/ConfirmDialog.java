/*
 * Shows a dialog that reuses all of LogoutDialog's layout, width, gravity and animation, with the
 * caller's builder and listener set before showDialog.
 */
package ub6b8.ubd9c.ucdcc.ub488.dialog;

import androidx.fragment.app.FragmentManager;

import com.pribeza.board.v_x_b.dialog.AlertDialogFragment;

public class ConfirmDialog extends LogoutDialog {

    public static void showWithBuilder(FragmentManager manager, AlertDialogFragment.Builder builder, AlertDialogFragment.AlertDialogListener listener) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setBuilder(builder);
        dialog.setListener(listener);
        dialog.showDialog(manager);
    }
}
