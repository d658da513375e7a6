/*
 * Hands the reader straight to the shared point helper with the given scale, without the
 * bare-number case that the general point reader adds.
 */
package novel.lottie.parser;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

import novel.ad.util.NovelAdUtils;

/** A point on a motion path, scaled. */
public class PathParser implements ValueParser<PointF> {
    public static final PathParser INSTANCE = new PathParser();

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        return NovelAdUtils.parsePoint(reader, scale);
    }
}
