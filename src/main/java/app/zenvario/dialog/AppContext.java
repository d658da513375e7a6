package app.zenvario.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The anti-addiction dialogs' base: a dialog fragment shown on the game's activity, with the
 * listener that hears it close. The "key_close_setting" argument 0 keeps it open against back
 * presses and outside taps, so it ends through its buttons.
 */
public abstract class AppContext extends DialogFragment {

    /** A button of the dialog was tapped. */
    public interface ClickListener {
        void onClick(AppContext dialog);
    }

    /** The dialog closed. */
    public interface DismissListener {
        void onDismiss();
    }

    /** Whatever the dialog can be shown on besides an activity. */
    public interface Host {
        FragmentManager getDialogFragmentManager();
    }

    private DismissListener onDismiss;

    public AppContext setOnDismiss(DismissListener listener) {
        this.onDismiss = listener;
        return this;
    }

    public AppContext show(@NonNull FragmentActivity activity) {
        return showOn(activity::getSupportFragmentManager);
    }

    public AppContext showOn(Host host) {
        host.getDialogFragmentManager().beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        setCancelable(args == null || args.getByte("key_close_setting", (byte) 1) != 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /** A view that has no handling of its own closes the dialog. */
    public void onClick(View v) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        DismissListener listener = onDismiss;
        onDismiss = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
