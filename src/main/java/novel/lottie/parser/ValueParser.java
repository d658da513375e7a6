package novel.lottie.parser;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads one animated value of a lottie file. The served lottie keeps its parsers package-private
 * (and reads its own JSON reader), so the novel ad code's lottie reading has its own.
 */
public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
