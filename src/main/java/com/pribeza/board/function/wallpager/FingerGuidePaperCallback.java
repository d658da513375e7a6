/*
 * Shows a finger-gesture guide animation as a custom toast that is rebuilt every 2800 ms until the
 * user presses home, opens recent apps, locks the screen or calls the assistant. show() starts the
 * toast loop and registers a receiver for the CLOSE_SYSTEM_DIALOGS broadcast. That receiver calls
 * dismiss(), and the host calls destroy(). Both unregister the receiver and cancel the current
 * toast. The loop stops because each showToast() run checks the dismissed and destroyed flags and
 * the context before posting the next run. All of this happens on the main looper's handler.
 */
package com.pribeza.board.function.wallpager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pribeza.board.R;
import com.to.base.ui.widget.SafeLottieAnimationView;

import app.common.lib.util.WallpaperChecker;
import app.screen.ScreenUtils2;
import lib.wallpaper.callback.AppContext;

public class FingerGuidePaperCallback implements AppContext {
    public Context context;
    public FingerGuidePaperCallback.SystemDialogReceiver receiver;
    /**
     * Bound to the main looper, so the repeating showToast() calls run on the UI thread whichever
     * thread created this object.
     */
    public Handler handler;
    public boolean dismissed;
    public boolean destroyed;
    public Toast toast;

    public FingerGuidePaperCallback(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void registerReceiver() {
        if (this.context != null) {
            this.receiver = new FingerGuidePaperCallback.SystemDialogReceiver();

            // A failed registration is only logged; receiver stays set, so a later
            // unregisterReceiver() call tries anyway and swallows its own failure.
            try {
                this.context.registerReceiver(this.receiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void unregisterReceiver() {
        if (this.context != null && this.receiver != null) {
            try {
                this.context.unregisterReceiver(this.receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clearing the field makes a second dismiss() or destroy() skip unregistering, so
            // calling both in either order is harmless.
            this.receiver = null;
        }
    }

    @Override
    public void show() {
        this.showToast();
        this.registerReceiver();
    }

    @Override
    public void destroy() {
        this.unregisterReceiver();
        this.destroyed = true;
        if (this.toast != null) {
            this.toast.cancel();
        }

        // With context null, showToast() no longer builds toasts, so a run already posted to the
        // handler fires once and then does nothing.
        this.context = null;
    }

    private void dismiss() {
        this.dismissed = true;
        this.unregisterReceiver();
        if (this.toast != null) {
            this.toast.cancel();
        }

    }

    /**
     * The next run is posted before this toast is built. A LENGTH_LONG toast is replaced after
     * 2800 ms, so the guide stays on screen without gaps.
     */
    public void showToast() {
        if (!this.dismissed && !this.destroyed && this.context != null) {
            // Re-show the guide toast periodically until dismissed or destroyed
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FingerGuidePaperCallback.this.showToast();
                }
            }, 2800L);

            // Cancelling the previous toast first keeps at most one guide toast on screen.
            if (this.toast != null) {
                this.toast.cancel();
            }

            this.toast = new Toast(this.context);
            this.toast.setDuration(Toast.LENGTH_LONG);
            View rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_toast_finger_guide, null);
            SafeLottieAnimationView lottieAnimationView = (SafeLottieAnimationView)rootView.findViewById(R.id.lottie_finger_guide);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)lottieAnimationView.getLayoutParams();
            // The top-right variant is used only when this flag is true and the API level is
            // exactly 27 or 28; every other case uses the bottom layout.
            boolean rotated = WallpaperChecker.useTopImage();
            // Rotated screens on API 27 and 28 get a separate animation pinned to the top-right.
            // The negative margins push the view past that
            // corner.
            if (rotated && (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1)) {
                lottieAnimationView.setImageAssetsFolder("lottie/finger_rt/images");
                lottieAnimationView.setAnimation("lottie/finger_rt/data.json");
                this.toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0);
                layoutParams.topMargin = -ScreenUtils2.dp2px(25.0F);
                layoutParams.rightMargin = -ScreenUtils2.dp2px(15.0F);
            } else {
                lottieAnimationView.setImageAssetsFolder("lottie/finger_guide/images");
                lottieAnimationView.setAnimation("lottie/finger_guide/data.json");
                // The negative margin lets the animation hang below the
                // edge.
                this.toast.setGravity(Gravity.BOTTOM, 0, 0);
                layoutParams.bottomMargin = -ScreenUtils2.dp2px(35.0F);
            }

            // The margins were changed on the existing LayoutParams object, so a new layout pass
            // is needed for them to take effect.
            lottieAnimationView.requestLayout();
            lottieAnimationView.playSafely();
            this.toast.setView(rootView);
            // The custom view replaces the toast's default text layout, so only the animation is
            // shown.
            this.toast.show();
        }
    }

    /**
     * An inner (non-static) class, so it can reach the enclosing instance's dismiss() when a
     * system-dialogs-close broadcast arrives.
     */
    public class SystemDialogReceiver extends BroadcastReceiver {
        public static final String REASON_KEY = "reason";
        public static final String REASON_LOCK = "lock";
        public static final String REASON_ASSIST = "assist";
        public static final String REASON_HOME_KEY = "homekey";
        public static final String REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts with no action, another action, or no "reason" extra are ignored and the
            // guide keeps repeating.
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                    String reason = intent.getStringExtra("reason");
                    if (!TextUtils.isEmpty(reason)) {
                        // Maps the reason string to a code: homekey is 0, recentapps 1, lock 2,
                        // assist 3. Any other reason keeps -1 and does not dismiss the guide.
                        byte reasonType = -1;
                        switch(reason) {
                            case "homekey":
                                reasonType = 0;
                                break;
                            case "recentapps":
                                reasonType = 1;
                                break;
                            case "lock":
                                reasonType = 2;
                                break;
                            case "assist":
                                reasonType = 3;
                                break;
                            default:
                                break;
                        }

                        switch(reasonType) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                // All four known reasons end here, and the fall-through into the
                                // empty default changes nothing.
                                FingerGuidePaperCallback.this.dismiss();
                            default:
                        }
                    }
                }

            }
        }
    }
}
