/*
 * Shows and hides a volume overlay held in a container. showVolume refreshes the layout through
 * FontManager, fades the container in and posts hideRunnable; hideRunnable re-posts itself until
 * HIDE_DELAY ms have passed since lastTouchTime, then fades out. On the container, ACTION_DOWN
 * hides the overlay at once and any other touch action pushes the hide back. The view tag under
 * volumeLayoutId marks a running fade (true for in, false for out) and blocks any new fade until
 * onAnimationEnd clears it. Each fade animation and its end runnable is built once and then cached
 * as a view tag.
 */
package app.game.feature.runtime.volume;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tt.miniapp.game.volume.VolumeLayout;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.util.TimeMeter;
import com.tt.minigame.R;

import app.bridge.ThreadUtils2;
import app.game.feature.GameRuntime;

public class VolumeUiManager {
    private static final String TAG = "_Volume_UI.Mgr";
    public static final int volumeLayoutId = R.layout.microapp_m_layout_volume_ctrl;
    private static final long HIDE_DELAY = 2000;//受到按键时，指定多长时间后触发隐藏
    public AudioHandler callback;//音量改变切换回调
    public FrameLayout container;//全局音量容器
    @NonNull
    public VolumeLayout volumeLayout;//正中央音量布局
    public Handler handler;//主线程句柄
    public Runnable hideRunnable;//隐藏任务

    /**
     * TimeMeter milliseconds of the last show or non-down touch; hideRunnable measures HIDE_DELAY
     * from this value.
     */
    public long lastTouchTime;

    @SuppressLint("ClickableViewAccessibility")
    public VolumeUiManager(@NonNull AudioHandler callback, @NonNull FrameLayout container) {
        this.callback = callback;
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppBrandLogger.d(TAG, "on Parent Touch: " + event);
                // Returning false below leaves the touch unconsumed, so views under the overlay
                // still get it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fadeOut(VolumeUiManager.this, container);
                    AppBrandLogger.d(TAG, "VOL_UI_HIDE: manual");
                } else {
                    lastTouchTime = TimeMeter.currentMillis();
                }
                return false;
            }
        });
        volumeLayout = createVolumeLayout(container);
        volumeLayout.setInterceptTouchListener(new VolumeLayout.InterceptTouchListener() {});
        if (this.container != null) {
            ViewParent parent = this.container.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.container);
            }
        }
        this.container = container;
        if (this.hideRunnable != null && this.handler != null) {
            this.handler.removeCallbacks(this.hideRunnable);
        } else {
            // Uses the game runtime's handler if it has one, else a main-looper handler;
            // hideRunnable is always posted on this handler.
            handler = GameRuntime.getInstance().getHandler();
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    // Stops the cycle if the container is gone, detached or already hidden, so a
                    // late post cannot start a fade on a hidden view.
                    if (VolumeUiManager.this.container == null || !VolumeUiManager.this.container.isAttachedToWindow()
                            || VolumeUiManager.this.container.getVisibility() != View.VISIBLE) {
                        AppBrandLogger.d(TAG, "HideRun: not visible");
                        return;
                    }
                    long now = TimeMeter.currentMillis();
                    // Example: lastTouchTime 10000 and now 11500 give 1500 elapsed, under 2000, so
                    // delta is 10000 + 2000 - 11500 = 500 and the check runs again 500 ms later.
                    if (now - lastTouchTime >= HIDE_DELAY) {
                        fadeOut(VolumeUiManager.this, VolumeUiManager.this.container);
                        AppBrandLogger.d(TAG, "VOL_UI_HIDE: auto");
                        return;
                    }
                    long delta = lastTouchTime + HIDE_DELAY - now;
                    // If the clock reports a time earlier than lastTouchTime, delta can pass
                    // HIDE_DELAY. For example, now 9000 gives delta 3000, so min caps the wait at
                    // 2000.
                    long correctDelay = delta >= 0 ? Math.min(delta, HIDE_DELAY) : 0;
                    handler.postDelayed(hideRunnable, correctDelay);
                    AppBrandLogger.d(TAG, "HideRun: correct delay=", correctDelay);
                }
            };
        }
    }

    private VolumeLayout createVolumeLayout(@NonNull FrameLayout container) {
        return FontManager.createLayout(callback, container, new FontManager.VolumeListener() {});
    }

    /**
     * Always refreshes lastTouchTime and the layout. The fade-in and a new hide timer start only
     * when the container is not visible; if it is already visible, the new lastTouchTime alone
     * makes the pending hideRunnable wait longer.
     */
    public void showVolume(int type, boolean muted) {
        lastTouchTime = TimeMeter.currentMillis();
        FontManager.updateVolume(volumeLayout, callback, type, muted);
        if (container.getVisibility() != View.VISIBLE) {
            View anchorView = container;
            // A null tag means no fade is running, so a show cannot start on top of a fade-out.
            if (anchorView.getTag(volumeLayoutId) == null && anchorView.getVisibility() != View.VISIBLE) {
                anchorView.setTag(volumeLayoutId, true);
                anchorView.clearAnimation();
                Object animObj = anchorView.getTag(showAnimTagKey);
                Animation showAnim;
                if (!(animObj instanceof Animation)) {
                    AlphaAnimation fadeInAnim = new AlphaAnimation(0.0F, 1.0F);
                    fadeInAnim.setDuration(300L);
                    fadeInAnim.setInterpolator(new DecelerateInterpolator(2.5F));
                    showAnim = fadeInAnim;
                    anchorView.setTag(showAnimTagKey, showAnim);
                    anchorView.setTag(showRunnableTagKey, new VolumeShowRunnable(this, anchorView));
                } else {
                    showAnim = (Animation) animObj;
                }
                anchorView.startAnimation(showAnim);
                // Set visible at once so the alpha animation has a view to draw; the fade-in
                // starts from alpha 0.
                anchorView.setVisibility(View.VISIBLE);
                anchorView.invalidate();
                // The 300 ms delay matches the fade-in duration.
                ThreadUtils2.postDelayed((Runnable) anchorView.getTag(showRunnableTagKey), 300L);
            }
            // Removing the earlier post first keeps only one hideRunnable pending.
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, HIDE_DELAY);
            AppBrandLogger.d(TAG, "onVolumeChangedByKey: VOL_UI_SHOW");
        }
    }

    /**
     * Updates the layout only; unlike showVolume it neither shows the overlay nor touches
     * lastTouchTime.
     */
    public void onVolumeChangedByKey(int type, boolean muted) {
        AppBrandLogger.d(TAG, "onVolChangedByKeyEvent: VOL_UI_KEEP");
        FontManager.updateVolume(volumeLayout, callback, type, muted);
    }

    public void refreshOnResume(int type, boolean muted) {
        AppBrandLogger.d(TAG, "refreshVolumeOnResume:");
        FontManager.updateVolume(volumeLayout, this.callback, type, muted);
    }

    /**
     * Resource ids are used as keys because View.setTag(int, Object) requires keys that are app
     * resource ids.
     */
    public static final int showAnimTagKey = R.string.microapp_g_volume_call;
    public static final int showRunnableTagKey = R.drawable.microapp_g_volume_call;
    public static final int hideAnimTagKey = R.string.microapp_g_volume_music;
    public static final int hideRunnableTagKey = R.drawable.microapp_g_volume_music;

    /**
     * Returns early while any fade is marked or the view is not visible, so a touch during the 300
     * ms fade-in does not hide it. Visibility is not changed here; onAnimationEnd sets GONE
     * afterwards.
     */
    public static void fadeOut(VolumeUiManager manager, View anchorView) {
        if (anchorView.getTag(volumeLayoutId) != null || anchorView.getVisibility() != View.VISIBLE) {
            return;
        }
        anchorView.setTag(volumeLayoutId, false);
        anchorView.clearAnimation();
        Animation hideAnim;
        Object animObj = anchorView.getTag(hideAnimTagKey);
        if (animObj instanceof Animation) {
            hideAnim = (Animation) animObj;
        } else {
            AlphaAnimation fadeOutAnim = new AlphaAnimation(1.0F, 0.0F);
            fadeOutAnim.setDuration(240L);
            fadeOutAnim.setInterpolator(new PathInterpolator(0.39F, 0.575F, 0.565F, 1.0F));
            hideAnim = fadeOutAnim;
            anchorView.setTag(hideAnimTagKey, hideAnim);
            anchorView.setTag(hideRunnableTagKey, new VolumeHideRunnable(manager, anchorView));
        }
        anchorView.startAnimation(hideAnim);
        // The 240 ms delay matches the fade-out duration.
        ThreadUtils2.postDelayed((Runnable) anchorView.getTag(hideRunnableTagKey), 240L);
    }

    // Clears the running-animation mark; the view is hidden unless it was just shown.
    public static void onAnimationEnd(VolumeUiManager manager, boolean shown, View view) {
        view.clearAnimation();
        // Clearing the mark allows the next fadeOut or fade-in to start.
        view.setTag(volumeLayoutId, null);
        if (!shown) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The static accessors below read or write a given manager's fields for code that holds only
     * the manager.
     */
    public static FrameLayout getContainer(VolumeUiManager manager) {
        return manager.container;
    }

    public static AudioHandler getCallback(VolumeUiManager manager) {
        return manager.callback;
    }

    public static Handler getHandler(VolumeUiManager manager) {
        return manager.handler;
    }

    public static int getVolumeLayoutId() {
        return volumeLayoutId;
    }

    public static long getLastTouchTime(VolumeUiManager manager) {
        return manager.lastTouchTime;
    }

    /**
     * Returns the time it stores, so a caller can set and use the value in one expression.
     */
    public static long setLastTouchTime(VolumeUiManager manager, long time) {
        manager.lastTouchTime = time;
        return time;
    }

    public static Runnable getHideRunnable(VolumeUiManager manager) {
        return manager.hideRunnable;
    }
}
