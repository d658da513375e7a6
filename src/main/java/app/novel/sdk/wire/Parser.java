package app.novel.sdk.wire;

import reader.stream.ParseException2;

/**
 * Reads one message of type T from a wire-format input.
 */
public interface Parser<T> {
    Object parseFrom(FontManager input, CacheHolder registry) throws ParseException2;
}
