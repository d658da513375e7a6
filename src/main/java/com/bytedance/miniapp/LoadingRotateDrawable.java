/*
 * Shows a loading spinner by rotating a wrapped drawable. An ObjectAnimator drives the
 * RotateDrawable level linearly from 0 to 10000. startAnimation sets the angle range and timing,
 * then restarts the animator; stopAnimation cancels it.
 */
package com.bytedance.miniapp;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class LoadingRotateDrawable extends RotateDrawable {
    public ObjectAnimator animator;

    public LoadingRotateDrawable(Drawable.Callback callback, @NonNull Drawable drawable) {
        setCallback(callback);
        // Level 0 maps to fromDegrees and 10000 to toDegrees, so one animator pass sweeps the
        // whole configured arc.
        animator = ObjectAnimator.ofInt(this, "level", 0, 10000);
        animator.setInterpolator(new LinearInterpolator());
        setDrawable(drawable);
    }

    @Override
    public void draw(Canvas canvas) {
        // Skips drawing until an inner drawable is set.
        if (getDrawable() != null) {
            super.draw(canvas);
        }
    }

    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        super.setDrawable(drawable);
    }

    public void stopAnimation() {
        animator.cancel();
    }

    public void startAnimation(float fromDegrees, float toDegrees, long duration, int repeatMode, int repeatCount) {
        // Cancelling first lets a repeated call restart with the new range and timing.
        animator.cancel();
        setFromDegrees(fromDegrees);
        setToDegrees(toDegrees);
        animator.setDuration(duration);
        animator.setRepeatMode(repeatMode);
        animator.setRepeatCount(repeatCount);
        animator.start();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }
}
