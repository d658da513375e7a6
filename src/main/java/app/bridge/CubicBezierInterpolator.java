/*
 * Easing curve that maps a time fraction to progress along a cubic Bezier with end points (0,0)
 * and (1,1) and control points (x1,y1) and (x2,y2). getInterpolation numerically inverts the x
 * curve to find the parameter t whose x equals the input, then evaluates the y curve at that t.
 */
package app.bridge;

import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {
    public final float x1;
    public final float x2;
    public final float y1;
    public final float y2;

    private float lerp(float start, float end, float fraction) {
        return start + ((end - start) * fraction);
    }

    /**
     * De Casteljau evaluation with end values 0 and 1: three lerps, then two, then one. For
     * p1=0.25, p2=0.75, t=0.5 it gives 0.125, 0.5, 0.875, then 0.3125, 0.6875, and finally 0.5; a
     * t of exactly 0 or 1 is returned unchanged.
     */
    private float bezier(float t, float p1, float p2) {
        if (t == 0.0f || t == 1.0f) {
            return t;
        }
        float ab = lerp(0.0f, p1, t);
        float bc = lerp(p1, p2, t);
        float cd = lerp(p2, 1.0f, t);
        return lerp(lerp(ab, bc, t), lerp(bc, cd, t), t);
    }

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        this((float) x1, (float) y1, (float) x2, (float) y2);
    }

    private float sampleCurveX(float t) {
        return bezier(t, this.x1, this.x2);
    }

    @Override
    public float getInterpolation(float input) {
        float result = 0.0f;
        double mid;
        // Inputs outside (0,1) clamp to the curve ends, which bezier then maps to 0 or 1.
        if (input <= 0.0f) {
            result = 0.0f;
        } else if (input >= 1.0f) {
            result = 1.0f;
        } else {
            float t = input;
            float upper = 1.0f;
            float lower = 0.0f;
            int i = 0;
            // Newton steps first; bisection takes over when the slope is too flat or they do not converge
            while (i < 8) {
                result = sampleCurveX(t);
                // Forward difference with step 0.0001 serves as the derivative for the Newton
                // step, while lower and upper keep a bracket around the target for the bisection
                // loop.
                double slope = (sampleCurveX(0.0001f + t) - result) / 0.0001f;
                float error = result - input;
                if (Math.abs(error) < 0.0001f) {
                    break;
                } else if (Math.abs(slope) < 1.0E-4f) {
                    break;
                } else {
                    if (result < input) {
                        lower = t;
                    } else {
                        upper = t;
                    }
                    t = (float) (t - (error / slope));
                    i++;
                }
            }
            int step = 0;
            // Runs only when Newton stopped outside tolerance, moving halfway toward the bound on
            // the side where the target lies, at most 8 times.
            while (Math.abs(result - input) > 0.0001f && step < 8) {
                if (result < input) {
                    lower = t;
                    mid = (t + upper) / 2.0d;
                } else {
                    upper = t;
                    mid = (t + lower) / 2.0d;
                }
                t = (float) mid;
                step++;
                result = sampleCurveX(t);
            }
            // The parameter t found above, not the sampled x, is what feeds the y curve.
            result = t;
        }
        return bezier(result, this.y1, this.y2);
    }
}
