/*
 * Stream-reader hook for Property values: each parseFrom call builds a fresh Property straight
 * from the given FontManager and CacheHolder, passing null as the third argument.
 */
package app.reader.core.impl;

import app.model.Property;
import app.novel.sdk.wire.ChapterStreamReader;
import app.novel.sdk.wire.FontManager;
import app.novel.sdk.wire.CacheHolder;
import reader.stream.ParseException2;

public final class ContentParserFactory extends ChapterStreamReader {

    @Override
    public Object parseFrom(FontManager objectReader, CacheHolder ext)
            throws ParseException2 {
        return new Property(objectReader, ext, null);
    }
}
