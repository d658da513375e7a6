package app.novel.sdk.wire;

import java.io.InputStream;

import reader.stream.ParseException2;

/**
 * Base of the message parsers: subclasses read one message from a FontManager, and this reads a
 * whole stream as one message.
 */
public abstract class ChapterStreamReader implements Parser {

    @Override
    public abstract Object parseFrom(FontManager input, CacheHolder registry) throws ParseException2;

    public Object parseFrom(InputStream in) throws ParseException2 {
        FontManager input = FontManager.newInstance(in);
        Object message = parseFrom(input, CacheHolder.getEmptyRegistry());
        input.checkLastTagWas(0);
        return message;
    }
}
