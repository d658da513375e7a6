/*
 * Reads a point in whichever of three JSON shapes it comes, scaling both coordinates, and fails on
 * any other token.
 */
package novel.lottie.parser;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

import novel.ad.util.NovelAdUtils;

/** A point: an array or object of two numbers, or two bare numbers of an enclosing array. */
public class PointFParser implements ValueParser<PointF> {
    public static final PointFParser INSTANCE = new PointFParser();

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.BEGIN_ARRAY || token == JsonToken.BEGIN_OBJECT) {
            return NovelAdUtils.parsePoint(reader, scale);
        }
        // A bare number means the reader is already inside an array, e.g. [3, 4, 0]: the first two
        // numbers make the point and the rest are skipped, so the caller can close that array
        // itself.
        if (token == JsonToken.NUMBER) {
            PointF point = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return point;
        }
        throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
}
