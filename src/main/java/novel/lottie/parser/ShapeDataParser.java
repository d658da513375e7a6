/*
 * Reads one lottie path from JSON into ShapeData. It collects the closed flag "c", the vertices
 * "v" and the in and out tangents "i" and "o", with each point scaled by scale. It then joins each
 * pair of neighbouring vertices with a cubic curve, and adds a curve from the last vertex back to
 * the first when the path is closed. The object may come wrapped in an array, which is opened
 * before it and closed after it.
 */
package novel.lottie.parser;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.content.ShapeData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import novel.ad.util.NovelAdUtils;

/** A path: its vertices ("v"), in and out tangents ("i", "o") and whether it is closed ("c"). */
public class ShapeDataParser implements ValueParser<ShapeData> {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();

    @Override
    public ShapeData parse(JsonReader reader, float scale) throws IOException {
        // Only an array wrapper is entered here, so the END_ARRAY check after the object consumes
        // its closing bracket.
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
        }
        boolean closed = false;
        List<PointF> points = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "c":
                    closed = reader.nextBoolean();
                    break;
                case "v":
                    points = NovelAdUtils.parsePoints(reader, scale);
                    break;
                case "i":
                    inTangents = NovelAdUtils.parsePoints(reader, scale);
                    break;
                case "o":
                    outTangents = NovelAdUtils.parsePoints(reader, scale);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        if (reader.peek() == JsonToken.END_ARRAY) {
            reader.endArray();
        }
        // A path needs all three lists, so any missing key throws instead of yielding a partial
        // shape.
        if (points == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }
        // With no vertices there is no start point, so the origin is used, with no curves and open
        // whatever "c" said.
        if (points.isEmpty()) {
            return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
        }
        int length = points.size();
        List<CubicCurveData> curves = new ArrayList<>(length);
        // Curve i-1 runs from vertex i-1 to vertex i, so the tangent lists need at least as many
        // entries as points. For example, three vertices give two curves here, and a third if
        // closed.
        for (int i = 1; i < length; i++) {
            curves.add(curve(points.get(i - 1), outTangents.get(i - 1), points.get(i), inTangents.get(i)));
        }
        if (closed) {
            curves.add(curve(points.get(length - 1), outTangents.get(length - 1), points.get(0), inTangents.get(0)));
        }
        return new ShapeData(points.get(0), closed, curves);
    }

    /** The curve from one vertex to the next; tangents are relative to their vertex. */
    private static CubicCurveData curve(PointF from, PointF out, PointF to, PointF in) {
        // Control points are absolute: from (10,0) with out (5,0) gives (15,0), and to (20,10)
        // with in (-5,0) gives (15,10).
        return new CubicCurveData(new PointF(from.x + out.x, from.y + out.y),
                new PointF(to.x + in.x, to.y + in.y), to);
    }
}
