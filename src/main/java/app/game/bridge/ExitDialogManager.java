package app.game.bridge;

import android.app.Activity;
import android.app.AlertDialog;

import com.tt.miniapphost.AppbrandContext;
import com.tt.minigame.R;

import app.sdk.runtime.exit.state.ExitState;

/**
 * Asks before a game closes: confirming runs the exit, cancelling keeps the game.
 */
public final class ExitDialogManager {

    private static final ExitDialogManager INSTANCE = new ExitDialogManager();

    public static ExitDialogManager getInstance() {
        return INSTANCE;
    }

    // fromBack: asked for a back press rather than the close button.
    public void show(boolean fromBack, final Runnable exit) {
        Activity activity = AppbrandContext.getInst().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            ExitState.exitConfirmed = true;
            exit.run();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.microapp_g_exit_confirm)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ExitState.exitConfirmed = true;
                    exit.run();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(fromBack)
                .show();
    }
}
