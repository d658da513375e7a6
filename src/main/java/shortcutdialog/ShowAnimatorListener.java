/*
 * Starts the dialog's enter animation set from the show callback, so scaling and fading begin once
 * the dialog is displayed.
 */
package shortcutdialog;

import android.animation.AnimatorSet;
import android.content.DialogInterface;

public final class ShowAnimatorListener implements DialogInterface.OnShowListener {
    public final AnimatorSet animatorSet;

    public ShowAnimatorListener(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    public void onShow(DialogInterface it) {
        animatorSet.start();
    }
}
