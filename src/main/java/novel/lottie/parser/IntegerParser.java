/*
 * Like the float reader but rounds the scaled number to the nearest int, so 1.3 with scale 2 gives
 * 2.6, then 3.
 */
package novel.lottie.parser;

import android.util.JsonReader;

import java.io.IOException;

import novel.ad.util.NovelAdUtils;

/** A number, scaled and rounded. */
public class IntegerParser implements ValueParser<Integer> {
    public static final IntegerParser INSTANCE = new IntegerParser();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        return Math.round(NovelAdUtils.valueFromObject(reader) * scale);
    }
}
