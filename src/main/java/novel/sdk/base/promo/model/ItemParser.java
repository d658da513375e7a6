/*
 * Builds one Item message from the stream input and its extension cache for the chapter stream
 * reader, with null as the last argument.
 */
package novel.sdk.base.promo.model;

import app.model2.Item;

import app.novel.sdk.wire.CacheHolder;
import app.novel.sdk.wire.ChapterStreamReader;
import app.novel.sdk.wire.FontManager;
import reader.stream.ParseException2;

/**
 * Parser of one catalog entry, Item.
 */
public final class ItemParser extends ChapterStreamReader {

    @Override
    public Object parseFrom(FontManager input, CacheHolder ext) throws ParseException2 {
        return new Item(input, ext, null);
    }
}
