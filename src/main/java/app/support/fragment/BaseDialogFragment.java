package app.support.fragment;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the novel dialogs: a DialogFragment that subclasses close through dismissDialog.
 */
public class BaseDialogFragment extends DialogFragment {

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public Context getAppContext() {
        return requireContext().getApplicationContext();
    }

    public void dismissDialog() {
        dismiss();
    }
}
