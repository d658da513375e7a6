/*
 * Global layout listener that waits until the screen orientation matches the component's requested
 * orientation. It then gives the component's view full-screen layout params at the render size and
 * unregisters itself. Until the orientations match, it stays registered and rechecks on every
 * layout pass.
 */
package app.bridge;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bytedance.miniapp.OrientationController.ScreenOrientation;
import com.tt.miniapp.view.webcore.AbsoluteLayout;

public final class OrientationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RenderComponent component;
    public final ScreenOrientation screenOrientation;
    public final int gravity;
    /**
     * Must be the observer this listener was added to, because the listener removes itself from
     * it.
     */
    public final ViewTreeObserver observer;

    public OrientationLayoutListener(RenderComponent component, ScreenOrientation screenOrientation, int gravity, ViewTreeObserver observer) {
        this.component = component;
        this.screenOrientation = screenOrientation;
        this.gravity = gravity;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        Context context = this.component.getView().getContext();
        ScreenOrientation screenOrientation = this.screenOrientation;
        // Any configuration that is not landscape is checked against the three portrait values.
        // For example, a landscape screen with SENSOR_PORTRAIT requested changes nothing and waits
        // for a later layout.
        Resources resources = context.getResources();
        // 当前屏幕方向与期望方向一致时才铺满显示
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? screenOrientation == ScreenOrientation.LANDSCAPE || screenOrientation == ScreenOrientation.REVERSE_LANDSCAPE || screenOrientation == ScreenOrientation.SENSOR_LANDSCAPE
                : screenOrientation == ScreenOrientation.PORTRAIT || screenOrientation == ScreenOrientation.REVERSE_PORTRAIT || screenOrientation == ScreenOrientation.SENSOR_PORTRAIT) {
            // Placed at 0,0 with fullScreen set; the width and height come from the component's
            // render info.
            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(new ViewGroup.LayoutParams(this.component.getRenderInfo().getRenderWidth(), this.component.getRenderInfo().getRenderHeight()));
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.gravity = this.gravity;
            layoutParams.fullScreen = true;
            this.component.getView().setLayoutParams(layoutParams);
            this.observer.removeOnGlobalLayoutListener(this);
        }
    }

}
