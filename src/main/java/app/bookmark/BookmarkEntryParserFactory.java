/*
 * Parser that builds a BookmarkList.BookmarkEntry straight from a FontManager input and an
 * extension registry by calling the entry's parsing constructor; parse errors surface as
 * ParseException2.
 */
package app.bookmark;

import reader.stream.ParseException2;
import data.reader.bookmark.model.BookmarkList;
import app.novel.sdk.wire.CacheHolder;
import app.novel.sdk.wire.ChapterStreamReader;
import app.novel.sdk.wire.FontManager;

public final class BookmarkEntryParserFactory extends ChapterStreamReader {
  public BookmarkEntryParserFactory() {
  }

  @Override
  public Object parseFrom(FontManager input, CacheHolder extensionRegistry) throws
      ParseException2 {
    return new BookmarkList.BookmarkEntry(input, extensionRegistry, null);
  }
}
