package com.baidu.android.ext.widget.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

/**
 * A toast drawn in its own overlay window, for ROMs where the system toast can't be used. It is
 * shown for its duration in seconds (at least one) and then taken away; cancel takes it away at
 * once. With the setting entry visible the toast is touchable, so its views can take taps.
 */
public class ToastCustom {

    public final Context context;
    public final WindowManager windowManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    public View view;
    public int duration;
    public boolean settingVisible;
    public boolean shown;

    public final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public ToastCustom(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setSettingVisible(boolean settingVisible) {
        this.settingVisible = settingVisible;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        params.gravity = gravity;
        params.x = xOffset;
        params.y = yOffset;
    }

    public void setDuration(int seconds) {
        this.duration = seconds;
    }

    /**
     * A toast shown over a playing video draws with hardware acceleration, so it stays above the
     * video's surface.
     */
    public void setToastHasVideo(boolean hasVideo) {
        if (hasVideo) {
            params.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        }
    }

    public void setAnimations(int animationStyle) {
        params.windowAnimations = animationStyle;
    }

    public void show() {
        if (view == null || shown) {
            return;
        }
        if (!settingVisible) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        windowManager.addView(view, params);
        shown = true;
        handler.postDelayed(hideTask, Math.max(1, duration) * 1000L);
    }

    public void cancel() {
        handler.removeCallbacks(hideTask);
        if (shown && view != null) {
            windowManager.removeViewImmediate(view);
        }
        shown = false;
    }
}
