/*
 * Wraps the host's bitmap in a drawable, then on the UI thread shows it as the cover view's
 * background while the host is not resumed.
 */
package app.bridge;

import app.game.bridge.AppBrandActivityHost;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class BackgroundImageSetter implements Action {
    public final AppBrandActivityHost target;

    public BackgroundImageSetter(AppBrandActivityHost target) {
        this.target = target;
    }

    @Override
    public void execute3() {
        Bitmap input = target.getBitmap();
        // A null bitmap ends the call with no UI change.
        if (input == null) return;
        final BitmapDrawable backgroundImage = new BitmapDrawable(target.activity.getResources(), input);
        TaskScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The resumed check runs inside the posted task, so it reflects the state when the
                // task runs.
                if (!AppBrandActivityHost.isResumed(target)) {
                    AppBrandActivityHost.getCoverView(target).setBackground(backgroundImage);
                    AppBrandActivityHost.getCoverView(target).setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
