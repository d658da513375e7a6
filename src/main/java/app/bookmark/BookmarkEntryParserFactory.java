package app.bookmark;

import reader.stream.ParseException2;
import data.reader.bookmark.model.BookmarkList;
import sdk.common.core.message.lite.CacheHolder;
import sdk.common.core.message.lite.ChapterStreamReader;
import sdk.common.core.message.lite.FontManager;

/**
 * Parser factory for single bookmark entries. Each call creates a new BookmarkEntry from the
 * input.
 */
public final class BookmarkEntryParserFactory extends ChapterStreamReader {
  public BookmarkEntryParserFactory() {
  }

  @Override
  public Object createParser(FontManager input, CacheHolder extensionRegistry) throws
      ParseException2 {
    return new BookmarkList.BookmarkEntry(input, extensionRegistry, null);
  }
}
