/*
 * Stream-reader hook for Preferences values: each parseFrom call builds a fresh Preferences
 * straight from the given FontManager and CacheHolder, passing null as the third argument.
 */
package app.reader.core.impl;

import app.model.Preferences;
import app.novel.sdk.wire.ChapterStreamReader;
import app.novel.sdk.wire.FontManager;
import app.novel.sdk.wire.CacheHolder;
import reader.stream.ParseException2;

public final class QueryParserFactory extends ChapterStreamReader {

    @Override
    public Object parseFrom(FontManager objectReader, CacheHolder ext)
            throws ParseException2 {
        return new Preferences(objectReader, ext, null);
    }
}
