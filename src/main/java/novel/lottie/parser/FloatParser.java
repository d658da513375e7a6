/*
 * Reads one number through the shared value helper and multiplies it by scale, so 2.5 with scale 2
 * gives 5.0.
 */
package novel.lottie.parser;

import android.util.JsonReader;

import java.io.IOException;

import novel.ad.util.NovelAdUtils;

/** A number, scaled. */
public class FloatParser implements ValueParser<Float> {
    public static final FloatParser INSTANCE = new FloatParser();

    @Override
    public Float parse(JsonReader reader, float scale) throws IOException {
        return NovelAdUtils.valueFromObject(reader) * scale;
    }
}
