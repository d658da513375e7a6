/*
 * Dismisses the shortcut dialog when its fade-out animator ends, posting the dismiss through
 * AppbrandContext's mainHandler instead of calling it inside the animator callback.
 */
package shortcutdialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;

import com.tt.miniapphost.AppbrandContext;

public final class DismissAnimatorListener extends AnimatorListenerAdapter {
    public final Dialog dialog;

    public DismissAnimatorListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AppbrandContext.mainHandler.post(new Runnable() {
            public final void run() {
                dialog.dismiss();
            }
        });

    }
}
