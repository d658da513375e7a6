package app.reader.core.impl;

import app.model.Link;
import app.novel.sdk.api.ChapterStreamReader;
import app.novel.sdk.api.ProtoInput;
import app.novel.sdk.api.Registry;
import reader.stream.ParseException2;

public final class ListParserFactory extends ChapterStreamReader {

    @Override
    public Object parseFrom(ProtoInput objectReader, Registry ext)
            throws ParseException2 {
        // Each call decodes one Link, passing ext through; failures surface as ParseException2.
        return new Link(objectReader, ext, null);
    }
}
