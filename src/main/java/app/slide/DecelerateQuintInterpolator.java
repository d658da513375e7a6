/*
 * Quintic ease-out, 1 + (t−1)^5; t=0.5 gives 0.96875.
 */
package app.slide;

import android.view.animation.Interpolator;

public final class DecelerateQuintInterpolator implements Interpolator {
    public float getInterpolation(float t) {
        --t;
        return 1.0F + t * t * t * t * t;
    }
}
