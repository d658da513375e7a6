/*
 * Stores the caller's ExitDialogListener in a static field, then opens the exit dialog, whose
 * buttons read and clear that field.
 */
package app.exitdialog;

import androidx.fragment.app.FragmentManager;

public class ExitDialogLauncher {

    public static ExitDialogListener listener;

    public static void show(FragmentManager fragmentManager, String adSceneId, ExitDialogListener listener) {
        ExitDialogLauncher.listener = listener;
        ExitDialogFragment.showExitDialog(fragmentManager, adSceneId);
    }

}
