/*
 * Rises linearly at 3.3 times the input until 0.3, so 0.2 gives 0.66, then stays at 1.0.
 */
package ad.video.click;

import android.view.animation.Interpolator;

public class FastStartInterpolator implements Interpolator {
    @Override // android.animation.TimeInterpolator, android.view.animation.Interpolator
    public float getInterpolation(float input) {
        if (((double) input) < 0.3d) {
            return input * 3.3f;
        }
        return 1.0f;
    }
}
