package app.reader.core.impl;

import app.model.Section;
import app.novel.sdk.api.ChapterStreamReader;
import app.novel.sdk.api.ProtoInput;
import app.novel.sdk.api.Registry;
import reader.stream.ParseException2;

public final class ChapterParserFactory extends ChapterStreamReader {

    @Override
    public Object parseFrom(ProtoInput objectReader, Registry ext)
            throws ParseException2 {
        // Each call decodes one Section from the stream, passing ext through; decode failures
        // surface as ParseException2.
        return new Section(objectReader, ext, null);
    }
}
