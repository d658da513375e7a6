/*
 * Builds a Profile message from the stream input and its extension cache when the chapter stream
 * reader asks, passing null as the last argument.
 */
package novel.sdk.base.promo.model;

import app.model2.Profile;
import app.novel.sdk.wire.CacheHolder;
import app.novel.sdk.wire.ChapterStreamReader;
import app.novel.sdk.wire.FontManager;
import reader.stream.ParseException2;

/**
 * Parser of the catalog message Profile.
 */
public final class AppBrandActivityHost extends ChapterStreamReader {

    @Override
    public Object parseFrom(FontManager input, CacheHolder ext) throws ParseException2 {
        return new Profile(input, ext, null);
    }
}
