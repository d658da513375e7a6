/*
 * Builds BookmarkList.BookmarkEntry values field by field and tracks in bits which fields were
 * set: 1 snippet, 2 sourceId, 4 chapterTitle, 8 paragraphText, 16 note, 32 index, 64 createdAt.
 * buildPartial copies every field plus the mask into a new entry, build adds the isInitialized
 * check, and clone goes through buildPartial and then copies only the marked fields into a fresh
 * builder.
 */
package app.bookmark;

import data.reader.bookmark.model.BookmarkList;
import app.novel.sdk.wire.UninitializedMessageException;
import app.novel.sdk.wire.DotExtras;

public final class BookmarkEntryBuilder extends DotExtras<BookmarkList.BookmarkEntry, app.bookmark.BookmarkEntryBuilder> implements BookmarkEntryOrBuilder {
  /**
   * Presence mask; outside clone, only setIndex sets a bit here, and the other fields are written
   * directly.
   */
  public int bits;
  public Object snippet = "";
  public Object sourceId = "";
  public Object chapterTitle = "";
  public Object paragraphText = "";
  public Object note = "";
  public int index;
  public Object createdAt = "";

  public BookmarkEntryBuilder() {
  }

  public static BookmarkEntryBuilder create() {
    return new BookmarkEntryBuilder();
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    BookmarkEntryBuilder result = create();
    BookmarkList.BookmarkEntry other = this.buildPartial();
    // The default instance carries no set fields, so it leaves the new builder empty.
    if(other != BookmarkList.BookmarkEntry.DEFAULT_INSTANCE) {
      if((other.bits & 1) == 1) {
        result.bits |= 1;
        result.snippet = other.snippet;
      }

      if((other.bits & 2) == 2) {
        result.bits |= 2;
        result.sourceId = other.sourceId;
      }

      if((other.bits & 4) == 4) {
        result.bits |= 4;
        result.chapterTitle = other.chapterTitle;
      }

      if((other.bits & 8) == 8) {
        result.bits |= 8;
        result.paragraphText = other.paragraphText;
      }

      if((other.bits & 16) == 16) {
        result.bits |= 16;
        result.note = other.note;
      }

      if((other.bits & 32) == 32) {
        // Goes through setIndex so that bit 32 is set together with the value.
        result.setIndex(other.index);
      }

      if((other.bits & 64) == 64) {
        result.bits |= 64;
        result.createdAt = other.createdAt;
      }
    }
    return result;
  }

  public BookmarkList.BookmarkEntry build() {
    BookmarkList.BookmarkEntry result = buildPartial();
    if(!result.isInitialized()) {
      // Thrown when the entry reports missing required fields; call buildPartial to skip this
      // check.
      throw new UninitializedMessageException();
    }
    return result;
  }

  public BookmarkList.BookmarkEntry buildPartial() {
    BookmarkList.BookmarkEntry result = new BookmarkList.BookmarkEntry(this, null);
    int from_bitField0_ = this.bits;
    // The mask is rebuilt bit by bit from the source mask. For example, bits 33 (1 + 32) gives 33,
    // marking snippet and index as present, while every field value is copied whatever its bit.
    int to_bitField0_ = 0;
    if((from_bitField0_ & 1) == 1) {
      to_bitField0_ |= 1;
    }

    result.snippet = this.snippet;
    if((from_bitField0_ & 2) == 2) {
      to_bitField0_ |= 2;
    }

    result.sourceId = this.sourceId;
    if((from_bitField0_ & 4) == 4) {
      to_bitField0_ |= 4;
    }

    result.chapterTitle = this.chapterTitle;
    if((from_bitField0_ & 8) == 8) {
      to_bitField0_ |= 8;
    }

    result.paragraphText = this.paragraphText;
    if((from_bitField0_ & 16) == 16) {
      to_bitField0_ |= 16;
    }

    result.note = this.note;
    if((from_bitField0_ & 32) == 32) {
      to_bitField0_ |= 32;
    }

    result.index = this.index;
    if((from_bitField0_ & 64) == 64) {
      to_bitField0_ |= 64;
    }

    result.createdAt = this.createdAt;
    result.bits = to_bitField0_;
    return result;
  }

  public app.bookmark.BookmarkEntryBuilder setIndex(int value) {
    this.bits |= 32;
    this.index = value;
    return this;
  }
}
