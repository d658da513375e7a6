package app.reader.core.impl;

import app.model.Property;
import app.novel.sdk.api.ChapterStreamReader;
import app.novel.sdk.api.ProtoInput;
import app.novel.sdk.api.Registry;
import reader.stream.ParseException2;

/**
 * Parser that turns one stream record into a Property.
 */
public final class ContentParserFactory extends ChapterStreamReader {

    @Override
    public Object parseFrom(ProtoInput objectReader, Registry ext)
            throws ParseException2 {
        // Each call decodes one Property, passing ext through; failures surface as
        // ParseException2.
        return new Property(objectReader, ext, null);
    }
}
