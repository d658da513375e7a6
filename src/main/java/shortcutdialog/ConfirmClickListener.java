/*
 * Handles a tap on the shortcut dialog's confirm button by notifying the optional callback and
 * then starting the dismiss animation, whose fade listener closes the dialog.
 */
package shortcutdialog;

import android.animation.AnimatorSet;
import android.view.View;

import lib.stats.tracker.click.ClickTracker;

public final class ConfirmClickListener implements View.OnClickListener {
    public final ShortcutDialog.ShortcutDialogCallback callback;
    public final AnimatorSet animatorSet;

    public ConfirmClickListener(ShortcutDialog.ShortcutDialogCallback callback, AnimatorSet animatorSet) {
        this.callback = callback;
        this.animatorSet = animatorSet;
    }

    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // With a null callback the animation still starts, so the dialog closes either way.
        if (callback != null) {
            callback.onConfirm();
        }
        animatorSet.start();
    }
}
