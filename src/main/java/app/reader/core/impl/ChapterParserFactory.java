/*
 * Stream-reader hook for Section values: each parseFrom call builds a fresh Section straight from
 * the given FontManager and CacheHolder, passing null as the third argument.
 */
package app.reader.core.impl;

import app.model.Section;
import app.novel.sdk.wire.ChapterStreamReader;
import app.novel.sdk.wire.FontManager;
import app.novel.sdk.wire.CacheHolder;
import reader.stream.ParseException2;

public final class ChapterParserFactory extends ChapterStreamReader {

    @Override
    public Object parseFrom(FontManager objectReader, CacheHolder ext)
            throws ParseException2 {
        return new Section(objectReader, ext, null);
    }
}
