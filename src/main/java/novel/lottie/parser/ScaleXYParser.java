/*
 * Reads a percentage pair, bracketed or not, into a lottie ScaleXY.
 */
package novel.lottie.parser;

import android.util.JsonReader;
import android.util.JsonToken;

import com.airbnb.lottie.value.ScaleXY;

import java.io.IOException;

/** A scale in percent ([x, y]), as fractions times scale. */
public class ScaleXYParser implements ValueParser<ScaleXY> {
    public static final ScaleXYParser INSTANCE = new ScaleXYParser();

    @Override
    public ScaleXY parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        float sx = (float) reader.nextDouble();
        float sy = (float) reader.nextDouble();
        // Extra entries, such as a third value, are skipped so the closing bracket can be
        // consumed.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isArray) {
            reader.endArray();
        }
        // Percent becomes a fraction, e.g. [50, 200] with scale 1 gives 0.5 and 2.0.
        return new ScaleXY(sx / 100f * scale, sy / 100f * scale);
    }
}
