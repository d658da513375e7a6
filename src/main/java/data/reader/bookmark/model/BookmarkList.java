/*
 * Defines a protobuf-style message pair. BookmarkList holds repeated BookmarkEntry values under
 * field 1, and each entry has up to seven optional fields whose presence is tracked in a bit mask.
 * The parsing constructors read tags from a FontManager stream until tag 0, or until skipField
 * returns false. writeTo sends the fields to an AdListener output, and getSerializedSize caches
 * its sum in memoizedSize. Builders and parsers are supplied by the factory and builder types the
 * PARSER constants and newBuilder methods hand off to.
 */
package data.reader.bookmark.model;

import app.bookmark.BookmarkEntryBuilder;
import app.bookmark.BookmarkEntryOrBuilder;
import app.bookmark.BookmarkEntryParserFactory;
import app.bookmark.BookmarkListBuilder;
import app.bookmark.BookmarkListOrBuilder;
import app.bookmark.BookmarkParserFactory;
import app.novel.sdk.wire.AdListener;
import app.novel.sdk.wire.BaseListener;
import app.novel.sdk.wire.CacheHolder;
import app.novel.sdk.wire.DotExtras;
import app.novel.sdk.wire.FontManager;
import app.novel.sdk.wire.Parser;
import reader.stream.AbstractMessage;
import reader.stream.ParseException2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The bookmarks of one book as stored in its .bookmark file: field 1 repeats BookmarkEntry.
 */
public final class BookmarkList extends AbstractMessage implements BookmarkListOrBuilder {
    public static final Parser<BookmarkList> PARSER = new BookmarkParserFactory();
    public static final BookmarkList DEFAULT_INSTANCE = new BookmarkList();
    /**
     * Starts as the shared immutable empty list. The parser swaps in its own list only when the
     * first field-1 entry appears, so a list with no entries allocates nothing.
     */
    public List<BookmarkEntry> items = Collections.emptyList();
    /**
     * -1 means not yet checked; isInitialized sets it to 1.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed. Nothing here resets it, so items must not change once the size
     * has been computed, or the cached size and the written bytes will disagree.
     */
    public int memoizedSize = -1;

    public BookmarkList() {
    }

    /**
     * unknownFields is accepted but not kept.
     */
    public BookmarkList(DotExtras builder, Object unknownFields) {
        super(builder);
    }

    /**
     * Each tag packs the field number and wire type as (field << 3) | type, and tag 0 marks the
     * end of input. Entries are kept in the order they are read.
     */
    public BookmarkList(FontManager input, CacheHolder registry, Object unknownFields) throws ParseException2 {
        // Tracks whether items has been replaced by a private ArrayList yet.
        boolean mutable = false;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // 10 = (1 << 3) | 2: one entry each time
                    case 10:
                        if (!mutable) {
                            items = new ArrayList<>();
                            mutable = true;
                        }
                        items.add(input.readMessage(BookmarkEntry.PARSER, registry));
                        break;
                    default:
                        // Unknown fields are skipped; when skipField returns false, parsing stops
                        // there.
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                }
            }
        } catch (ParseException2 e) {
            throw e;
        } catch (IOException e) {
            // Other I/O failures become a ParseException2 that carries only the message.
            throw new ParseException2(e.getMessage());
        } finally {
            // Runs even when parsing fails partway, so whatever was read is still left
            // unmodifiable.
            if (mutable) {
                items = Collections.unmodifiableList(items);
            }
        }
    }

    public static BookmarkListBuilder newBuilder() {
        return BookmarkListBuilder.create();
    }

    /**
     * A builder pre-filled from this list through mergeFrom, for making a changed copy.
     */
    public BookmarkListBuilder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    @Override
    public void writeTo(AdListener output) throws IOException {
        // Computes and caches memoizedSize before any bytes are written.
        getSerializedSize();
        for (int i = 0; i < items.size(); i++) {
            // Entries go out in list order, each under field 1.
            output.writeMessage(1, items.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // The size is the sum over entries, each counted as field 1.
        for (int i = 0; i < items.size(); i++) {
            size += AdListener.computeMessageSize(1, items.get(i));
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean isInitialized() {
        // no required fields
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * One bookmark. Bits: 1 snippet, 2 sourceId, 4 chapterTitle, 8 paragraphText, 16 note,
     * 32 index (the chapter), 64 createdAt, which holds the position key within the chapter.
     */
    public static final class BookmarkEntry extends AbstractMessage implements BookmarkEntryOrBuilder {
        public static final Parser<BookmarkEntry> PARSER = new BookmarkEntryParserFactory();
        public static final BookmarkEntry DEFAULT_INSTANCE = new BookmarkEntry();
        /**
         * Presence mask: a field is written only if its bit is set, so an unset field and an empty
         * one differ on the wire.
         */
        public int bits;
        /**
         * Each text field holds either a String or a BaseListener of raw bytes as read. text and
         * bytes convert on demand and leave the stored object unchanged.
         */
        public Object snippet = "";
        public Object sourceId = "";
        public Object chapterTitle = "";
        public Object paragraphText = "";
        public Object note = "";
        public int index;
        public Object createdAt = "";
        public int memoizedSize = -1;

        public BookmarkEntry() {
        }

        public BookmarkEntry(DotExtras builder, Object unknownFields) {
            super(builder);
        }

        /**
         * Fields 1 to 7 arrive as tags 10, 18, 26, 34, 42, 48 and 58. For example, field 3 as
         * length-delimited is (3 << 3) | 2 = 26. Each tag sets its bit, and a repeated tag keeps
         * its last value.
         */
        public BookmarkEntry(FontManager input, CacheHolder registry, Object unknownFields) throws ParseException2 {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            bits |= 1;
                            // Kept as raw bytes; they are decoded only when a getter asks for
                            // them.
                            snippet = input.readBytes();
                            break;
                        case 18:
                            bits |= 2;
                            sourceId = input.readBytes();
                            break;
                        case 26:
                            bits |= 4;
                            chapterTitle = input.readBytes();
                            break;
                        case 34:
                            bits |= 8;
                            paragraphText = input.readBytes();
                            break;
                        case 42:
                            bits |= 16;
                            note = input.readBytes();
                            break;
                        // 48 = (6 << 3) | 0: the chapter index as a varint
                        case 48:
                            bits |= 32;
                            index = input.readInt32();
                            break;
                        case 58:
                            bits |= 64;
                            createdAt = input.readBytes();
                            break;
                        default:
                            // Unknown fields are skipped, as in the list parser.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (ParseException2 e) {
                throw e;
            } catch (IOException e) {
                // Wraps other I/O failures, keeping only the message.
                throw new ParseException2(e.getMessage());
            }
        }

        public static BookmarkEntryBuilder newBuilder() {
            return BookmarkEntryBuilder.create();
        }

        /**
         * The position key within the chapter, as in "-1:-1:-1".
         */
        public String getKey() {
            // Decodes the createdAt field, which carries the position key, as UTF-8.
            return text(createdAt);
        }

        public String getSnippet() {
            return text(snippet);
        }

        public String getChapterTitle() {
            return text(chapterTitle);
        }

        public String getParagraphText() {
            return text(paragraphText);
        }

        private static String text(Object ref) {
            // Decodes raw bytes as UTF-8 on each call without storing the String back.
            return ref instanceof String ? (String) ref : ((BaseListener) ref).toStringUtf8();
        }

        private static BaseListener bytes(Object ref) {
            // The reverse of text: encodes a String field as UTF-8 for writing or sizing.
            return ref instanceof String ? BaseListener.copyFromUtf8((String) ref) : (BaseListener) ref;
        }

        @Override
        public void writeTo(AdListener output) throws IOException {
            // Fields are written in field-number order, and only those whose bit is set.
            if ((bits & 1) == 1) output.writeBytes(1, bytes(snippet));
            if ((bits & 2) == 2) output.writeBytes(2, bytes(sourceId));
            if ((bits & 4) == 4) output.writeBytes(3, bytes(chapterTitle));
            if ((bits & 8) == 8) output.writeBytes(4, bytes(paragraphText));
            if ((bits & 16) == 16) output.writeBytes(5, bytes(note));
            if ((bits & 32) == 32) output.writeInt32(6, index);
            if ((bits & 64) == 64) output.writeBytes(7, bytes(createdAt));
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Mirrors writeTo field for field, so the cached size matches the bytes written.
            if ((bits & 1) == 1) size += AdListener.computeBytesSize(1, bytes(snippet));
            if ((bits & 2) == 2) size += AdListener.computeBytesSize(2, bytes(sourceId));
            if ((bits & 4) == 4) size += AdListener.computeBytesSize(3, bytes(chapterTitle));
            if ((bits & 8) == 8) size += AdListener.computeBytesSize(4, bytes(paragraphText));
            if ((bits & 16) == 16) size += AdListener.computeBytesSize(5, bytes(note));
            if ((bits & 32) == 32) size += AdListener.computeInt32Size(6, index);
            if ((bits & 64) == 64) size += AdListener.computeBytesSize(7, bytes(createdAt));
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean isInitialized() {
            return true;
        }
    }
}
