package app.support.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the novel dialogs: a DialogFragment that subclasses close through dismissDialog.
 */
public class BaseDialogFragment extends DialogFragment {

    public void dismissDialog() {
        dismiss();
    }
}
