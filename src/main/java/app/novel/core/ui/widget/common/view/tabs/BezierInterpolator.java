package app.novel.core.ui.widget.common.view.tabs;

import android.animation.TimeInterpolator;

/**
 * The cubic Bezier timing curve from (0, 0) to (1, 1) through the control points (x1, y1) and
 * (x2, y2); y may leave 0..1 for an overshoot.
 */
public class BezierInterpolator implements TimeInterpolator {
    private final double x1;
    private final double y1;
    private final double x2;
    private final double y2;

    public BezierInterpolator(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    private static double bezier(double t, double p1, double p2) {
        double u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f || input >= 1f) {
            return input <= 0f ? 0f : 1f;
        }
        // Finds the curve's t whose x is input by bisection (x grows with t for x1, x2 in 0..1).
        double low = 0;
        double high = 1;
        double t = input;
        for (int i = 0; i < 32; i++) {
            t = (low + high) / 2;
            if (bezier(t, x1, x2) < input) {
                low = t;
            } else {
                high = t;
            }
        }
        return (float) bezier(t, y1, y2);
    }
}
