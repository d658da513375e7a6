package app.novel.core.ui.widget.common.view.tabs;

import android.view.animation.Interpolator;

/**
 * The timing curve of a cubic Bezier from (0, 0) to (1, 1) through the control points (x1, y1)
 * and (x2, y2), as in CSS: the input is taken as x, and the curve's y at that x is returned.
 */
public class BezierInterpolator implements Interpolator {
    public final double x1;
    public final double y1;
    public final double x2;
    public final double y2;

    public BezierInterpolator(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        // x(t) rises from 0 to 1 while the control x values lie in [0, 1]: find t by halving.
        double low = 0;
        double high = 1;
        double t = input;
        for (int i = 0; i < 40; i++) {
            t = (low + high) / 2;
            if (curve(t, x1, x2) < input) {
                low = t;
            } else {
                high = t;
            }
        }
        return (float) curve(t, y1, y2);
    }

    public static double curve(double t, double p1, double p2) {
        double u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
