/*
 * Collects every number of a gradient into a flat list, splits it into colour stops and opacity
 * stops, and builds a lottie GradientColor. The colour count comes from the constructor, or is
 * taken as a quarter of the numbers when it is -1, which leaves no room for opacity stops.
 * opacityAt only reads the list and gives one colour's alpha fraction.
 */
package novel.lottie.parser;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import com.airbnb.lottie.model.content.GradientColor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A gradient: colorPoints stops of [position, r, g, b] (0..1), optionally followed by opacity
 * stops of [position, alpha] that set each colour's alpha (interpolated between two stops).
 */
public class GradientColorParser implements ValueParser<GradientColor> {
    private final int colorPoints;

    public GradientColorParser(int colorPoints) {
        this.colorPoints = colorPoints;
    }

    @Override
    public GradientColor parse(JsonReader reader, float scale) throws IOException {
        List<Float> values = new ArrayList<>();
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        while (reader.hasNext()) {
            values.add((float) reader.nextDouble());
        }
        if (isArray) {
            reader.endArray();
        }
        // With colorPoints 2 and 12 numbers, the first 8 are two colour stops and the last 4 are
        // two opacity stops.
        int points = colorPoints == -1 ? values.size() / 4 : colorPoints;
        float[] positions = new float[points];
        int[] colors = new int[points];
        // The second bound stops a short list from being read past its end; stops not filled keep
        // position 0 and colour 0.
        for (int i = 0; i < points && i * 4 + 3 < values.size(); i++) {
            positions[i] = values.get(i * 4);
            colors[i] = Color.argb(255, (int) (values.get(i * 4 + 1) * 255),
                    (int) (values.get(i * 4 + 2) * 255), (int) (values.get(i * 4 + 3) * 255));
        }
        int opacityStart = points * 4;
        // An odd trailing number is dropped by the integer division.
        int opacityStops = (values.size() - opacityStart) / 2;
        if (opacityStops > 0) {
            for (int i = 0; i < points; i++) {
                float alpha = opacityAt(values, opacityStart, opacityStops, positions[i]);
                // The red, green and blue are kept and only alpha is replaced, the fraction
                // rounded onto 0..255.
                colors[i] = Color.argb(Math.round(alpha * 255), Color.red(colors[i]), Color.green(colors[i]),
                        Color.blue(colors[i]));
            }
        }
        return new GradientColor(positions, colors);
    }

    /** The opacity at position, from the opacity stops around it (the nearest one outside them). */
    private static float opacityAt(List<Float> values, int start, int count, float position) {
        for (int i = 0; i < count; i++) {
            float stopPosition = values.get(start + i * 2);
            // Stops are scanned in list order, so they are taken as sorted by position; the first
            // one at or past the colour's position is the upper bound.
            if (stopPosition >= position) {
                float stopAlpha = values.get(start + i * 2 + 1);
                // Before the first stop, or exactly on a stop, that stop's alpha is used as is.
                if (i == 0 || stopPosition == position) {
                    return stopAlpha;
                }
                float lastPosition = values.get(start + (i - 1) * 2);
                float lastAlpha = values.get(start + (i - 1) * 2 + 1);
                // Linear blend between the two stops, e.g. stops (0, 1) and (1, 0) at position
                // 0.25 give 1 + 0.25 * (0 - 1) = 0.75.
                float fraction = (position - lastPosition) / (stopPosition - lastPosition);
                return lastAlpha + fraction * (stopAlpha - lastAlpha);
            }
        }
        // Past the last stop, the last stop's alpha holds.
        return values.get(start + (count - 1) * 2 + 1);
    }
}
