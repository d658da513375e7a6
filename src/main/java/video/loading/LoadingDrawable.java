/*
 * Adapts a BdVideoLoadingRender to Android's Drawable and Animatable interfaces, so a view can
 * host the loading animation as an ordinary drawable. Drawing, alpha, color filter, bounds and
 * start/stop calls are all forwarded to the render, which holds the animation state. The
 * constructor also registers a LoadingListener built around this drawable as the render's
 * callback.
 */
package video.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.baidu.searchbox.video.videoplayer.ui.loading.BdVideoLoadingRender;

import base.framework.core.player.ui.loading.LoadingListener;

public class LoadingDrawable extends Drawable implements Animatable {

    public final BdVideoLoadingRender loadingRender;

    public LoadingDrawable(BdVideoLoadingRender loadingRender) {
        this.loadingRender = loadingRender;
        this.loadingRender.setCallback(new LoadingListener(this));
    }

    @Override
    public void draw(Canvas canvas) {
        // An empty bounds rect means no area has been assigned yet, so nothing is drawn.
        if (getBounds().isEmpty()) {
            return;
        }
        loadingRender.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        loadingRender.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        loadingRender.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        loadingRender.start();
    }

    @Override
    public void stop() {
        loadingRender.stop();
    }

    @Override
    public boolean isRunning() {
        return loadingRender.isRunning();
    }

    @Override
    public int getIntrinsicWidth() {
        // The cast drops any fractional part of the render's width, e.g. 24.9 becomes 24.
        return (int) loadingRender.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) loadingRender.height;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Forwards the new bounds so the render draws into the same rect the view assigned.
        loadingRender.setBounds(bounds);
    }
}
