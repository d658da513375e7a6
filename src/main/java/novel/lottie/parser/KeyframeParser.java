/*
 * Turns one lottie keyframe JSON into a Keyframe, using a ValueParser for the typed values and
 * building an easing interpolator from the control points. A value that is not animated is read
 * directly as a static keyframe. An animated one is an object whose keys may come in any order, so
 * every field is gathered first and combined only after the object closes.
 */
package novel.lottie.parser;

import android.graphics.PointF;
import android.util.JsonReader;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;

import novel.ad.util.NovelAdUtils;

/**
 * One keyframe of a lottie value: a static value, or (animated) an object with its start frame
 * ("t"), start and end values ("s", "e"), easing control points ("o", "i"), hold flag ("h") and
 * path tangents ("to", "ti").
 */
public final class KeyframeParser {
    /**
     * Limits how far easing y values may overshoot; x is held to 0..1.
     */
    private static final float MAX_CP_VALUE = 100;

    public static <T> Keyframe<T> parse(JsonReader reader, LottieComposition composition, float scale,
            ValueParser<T> valueParser, boolean animated) throws IOException {
        if (!animated) {
            return new Keyframe<>(valueParser.parse(reader, scale));
        }
        PointF cp1 = null;
        PointF cp2 = null;
        float startFrame = 0;
        T startValue = null;
        T endValue = null;
        boolean hold = false;
        PointF pathCp1 = null;
        PointF pathCp2 = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    startFrame = (float) reader.nextDouble();
                    break;
                case "s":
                    startValue = valueParser.parse(reader, scale);
                    break;
                case "e":
                    endValue = valueParser.parse(reader, scale);
                    break;
                case "o":
                    // Easing points are read with scale 1 because they are fractions of time and
                    // value, unlike the path tangents below, which are scaled.
                    cp1 = NovelAdUtils.parsePoint(reader, 1f);
                    break;
                case "i":
                    cp2 = NovelAdUtils.parsePoint(reader, 1f);
                    break;
                case "h":
                    // Only the integer 1 turns hold on.
                    hold = reader.nextInt() == 1;
                    break;
                case "to":
                    pathCp1 = NovelAdUtils.parsePoint(reader, scale);
                    break;
                case "ti":
                    pathCp2 = NovelAdUtils.parsePoint(reader, scale);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        Interpolator interpolator;
        // A hold keeps the start value for the whole span, so the end is set to the start and the
        // easing has no effect.
        if (hold) {
            endValue = startValue;
            interpolator = new LinearInterpolator();
        } else if (cp1 != null && cp2 != null) {
            // x is clamped to 0..1 and y to -100..100, e.g. an "o" of (1.4, 250) becomes (1, 100).
            interpolator = PathInterpolatorCompat.create(clamp(cp1.x, 0f, 1f),
                    clamp(cp1.y, -MAX_CP_VALUE, MAX_CP_VALUE), clamp(cp2.x, 0f, 1f),
                    clamp(cp2.y, -MAX_CP_VALUE, MAX_CP_VALUE));
        } else {
            // If either control point is missing, the easing falls back to linear.
            interpolator = new LinearInterpolator();
        }
        // One object gives no end frame, so null is passed.
        Keyframe<T> keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
        // The tangents go on the fields after construction because the constructor takes none.
        keyframe.pathCp1 = pathCp1;
        keyframe.pathCp2 = pathCp2;
        return keyframe;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
