/*
 * Click handler for the cancel button that records the tap with the click tracker first, then
 * calls cancel on the callback if one was given, and then starts the animator set.
 */
package shortcutdialog;

import android.animation.AnimatorSet;
import android.view.View;

import lib.stats.tracker.click.ClickTracker;

// The shortcut dialog's cancel button: tells the callback, then plays the dismiss animation.
public final class AdListener implements View.OnClickListener {
    public final ShortcutDialog.ShortcutDialogCallback callback;
    public final AnimatorSet animatorSet;

    public AdListener(ShortcutDialog.ShortcutDialogCallback callback, AnimatorSet animatorSet) {
        this.callback = callback;
        this.animatorSet = animatorSet;
    }

    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (callback != null) {
            callback.cancel();
        }
        // The set is not null-checked, so it must be supplied; it starts even when there is no
        // callback.
        animatorSet.start();
    }
}
