package app.bookmark;

import reader.stream.ParseException2;
import data.reader.bookmark.model.BookmarkList;
import sdk.common.core.message.lite.CacheHolder;
import sdk.common.core.message.lite.ChapterStreamReader;
import sdk.common.core.message.lite.FontManager;

/**
 * Parser factory for whole bookmark lists. Each call creates a new BookmarkList from the input.
 */
public final class BookmarkParserFactory extends ChapterStreamReader {
  public BookmarkParserFactory() {
  }

  @Override
  public Object createParser(FontManager input, CacheHolder extensionRegistry) throws
      ParseException2 {
    return new BookmarkList(input, extensionRegistry, null);
  }
}
