package com.tt.miniapp.game.health;

import android.app.Activity;
import android.app.AlertDialog;

import com.tt.miniapphost.AppbrandContext;
import com.tt.minigame.R;

import app.host.core.util.DisplayUtil;

/**
 * The game's anti-addiction rules on the host side: when the host refuses a payment for them, the
 * user is told why before the game hears the answer.
 */
public class ZenvaRioMgr {

    private static final ZenvaRioMgr sInstance = new ZenvaRioMgr();

    public static ZenvaRioMgr inst() {
        return sInstance;
    }

    /**
     * Shows the host's message on the page in front; runOnDismiss runs once it is closed (at once
     * when no page is in front). isPayCrash titles it as a failed payment rather than a tip.
     */
    public void applyOverpayment(CharSequence message, boolean isPayCrash, final Runnable runOnDismiss) {
        final Activity activity = AppbrandContext.getInst().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            runOnDismiss.run();
            return;
        }
        final CharSequence title = DisplayUtil.getString(isPayCrash ? R.string.microapp_g_health_op_failed
                : R.string.microapp_g_health_op_tip);
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(DisplayUtil.getString(R.string.microapp_g_health_op_btn_known), null)
                .setOnDismissListener(dialog -> runOnDismiss.run())
                .show());
    }
}
