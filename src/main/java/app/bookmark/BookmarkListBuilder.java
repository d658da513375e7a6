/*
 * Builds a BookmarkList from a list of entries with copy-on-write: bit 1 of bits means items is a
 * private ArrayList that the builder may change. buildPartial hands its list out as a read-only
 * view and clears the bit, and mergeFrom may adopt another list outright, so ensureMutable must
 * copy before any write.
 */
package app.bookmark;

import app.novel.sdk.wire.UninitializedMessageException;
import data.reader.bookmark.model.BookmarkList;
import app.novel.sdk.wire.DotExtras;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookmarkListBuilder extends DotExtras<BookmarkList, BookmarkListBuilder> implements BookmarkListOrBuilder {
  public int bits;
  public List<BookmarkList.BookmarkEntry> items = Collections.emptyList();

  public BookmarkListBuilder() {
  }

  public static BookmarkListBuilder create() {
    return new BookmarkListBuilder();
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return create().mergeFrom(this.buildPartial());
  }

  public BookmarkList buildPartial() {
    BookmarkList result = new BookmarkList(this, null);
    if((bits & 1) == 1) {
      items = Collections.unmodifiableList(items);
      // -2 masks off only bit 1, so the next write copies the list that is now shared.
      bits = bits & -2;
    }

    result.items = items;
    return result;
  }

  public BookmarkList.BookmarkEntry getItem(int index) {
    return items.get(index);
  }

  public BookmarkList build() {
    BookmarkList result = buildPartial();
    if(!result.isInitialized()) {
      throw new UninitializedMessageException();
    } else {
      return result;
    }
  }

  public BookmarkListBuilder mergeFrom(BookmarkList from) {
    if(from == BookmarkList.DEFAULT_INSTANCE) {
      return this;
    } else {
      if(!from.items.isEmpty()) {
        if(items.isEmpty()) {
          // Shares the source list without copying it; the cleared bit makes later writes copy
          // first.
          items = from.items;
          bits = bits & -2;
        } else {
          ensureMutable();
          items.addAll(from.items);
        }
      }

      return this;
    }
  }

  public final void ensureMutable() {
    if((bits & 1) != 1) {
      // Copies the current items, whether that is the empty default, a shared list or a read-only
      // view.
      items = new ArrayList<>(items);
      bits |= 1;
    }

  }
}
