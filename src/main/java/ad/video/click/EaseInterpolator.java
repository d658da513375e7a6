/*
 * Animation interpolator in which modes 1 and 2 give the same stepped curve, while any other mode
 * returns the input unchanged.
 */
package ad.video.click;

import android.view.animation.Interpolator;

public class EaseInterpolator implements Interpolator {

    public int mode;

    public EaseInterpolator(int mode) {
        this.mode = mode;
    }

    @Override // android.animation.TimeInterpolator, android.view.animation.Interpolator
    public float getInterpolation(float input) {
        int mode = this.mode;
        if (mode == 1) {
            // Values on the curve: 0.2 gives 0.066, 0.4 holds at 0.1, 0.6 gives 0.15, 0.75 gives
            // 0.5, and 0.8 or more gives 1.0.
            if (((double) input) < 0.3d) {
                return input * 0.33f;
            }
            if (((double) input) < 0.5d) {
                return 0.1f;
            }
            if (((double) input) < 0.7d) {
                return input * 0.5f - 0.15f;
            }
            if (((double) input) < 0.8d) {
                return (input * 6.0f) - 4.0f;
            }
            return 1.0f;
        } else if (mode != 2) {
            return input;
        } else {
            if (((double) input) < 0.3d) {
                return input * 0.33f;
            }
            if (((double) input) < 0.5d) {
                return 0.1f;
            }
            if (((double) input) < 0.7d) {
                return input * 0.5f - 0.15f;
            }
            // Same bounds as mode 1 written in another order: 0.8 and above give 1.0, and 0.7 up
            // to 0.8 give input*6-4.
            if (((double) input) >= 0.8d) {
                return 1.0f;
            }
            return (input * 6.0f) - 4.0f;
        }
    }
}
