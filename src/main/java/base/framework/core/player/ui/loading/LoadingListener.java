/*
 * Forwards each redraw and scheduling request, from whichever drawable it is the callback of, to
 * the one LoadingDrawable it holds. A new frame of the inner render thus redraws and reschedules
 * that drawable itself; the who argument is ignored.
 */
package base.framework.core.player.ui.loading;

import android.graphics.drawable.Drawable;

import video.loading.LoadingDrawable;

/**
 * The loading render's way back to its drawable: a new frame redraws the drawable.
 */
public class LoadingListener implements Drawable.Callback {
    public final LoadingDrawable drawable;

    public LoadingListener(LoadingDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        drawable.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        drawable.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        drawable.unscheduleSelf(what);
    }
}
