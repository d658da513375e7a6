package app.ui.toolbar2;

import android.app.Activity;
import android.app.Application;

/**
 * A listener of ActivityTracker: every activity lifecycle step, and the app's moves to the
 * foreground (first activity started) and the background (last one stopped).
 */
public interface FontManager extends Application.ActivityLifecycleCallbacks {

    void onAppForeground(Activity activity);

    void onAppBackground(Activity activity);
}
