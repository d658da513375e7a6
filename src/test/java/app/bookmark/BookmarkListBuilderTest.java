/*
 * Checks BookmarkList and its builder. Entries written with toByteArray read back through the
 * list's PARSER with index, key and chapter title kept in order. A builder from toBuilder copies
 * the items before an add, and bytes cut short make the parser throw ParseException2. Each test
 * fills items directly, after ensureMutable.
 */
package app.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import data.reader.bookmark.model.BookmarkList;
import data.reader.bookmark.model.BookmarkList.BookmarkEntry;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import app.novel.sdk.wire.ChapterStreamReader;
import reader.stream.ParseException2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookmarkListBuilderTest {

    /**
     * Builds one entry by setting the builder's fields directly; bits is widened with 4 | 64, that
     * is 68, on top of what setIndex sets, and buildPartial makes the entry.
     */
    private static BookmarkEntry entry(int chapter, String key, String title) {
        BookmarkEntryBuilder builder = BookmarkEntry.newBuilder().setIndex(chapter);
        builder.bits |= 4 | 64;
        builder.chapterTitle = title;
        builder.createdAt = key;
        return builder.buildPartial();
    }

    /** The bytes SaveAddTask writes to the .bookmark file read back as the same bookmarks. */
    @Test
    public void storedBookmarksReadBack() throws Exception {
        BookmarkListBuilder builder = BookmarkList.newBuilder();
        // ensureMutable has to run before items is touched; the second test shows that on a
        // builder from toBuilder it puts a copy in place of the loaded list.
        builder.ensureMutable();
        builder.items.add(entry(2, "2:10:0", "Chapter 3"));
        builder.items.add(entry(0, "-1:-1:-1", "Chapter 1"));
        byte[] stored = builder.build().toByteArray();

        // PARSER is cast to ChapterStreamReader to reach its parseFrom over an InputStream.
        BookmarkList read = (BookmarkList) ((ChapterStreamReader) BookmarkList.PARSER)
                .parseFrom(new ByteArrayInputStream(stored));

        assertEquals(2, read.items.size());
        // Entries come back in the order added, index 2 before index 0, not sorted by index.
        assertEquals(2, read.items.get(0).index);
        assertEquals("2:10:0", read.items.get(0).getKey());
        assertEquals("Chapter 3", read.items.get(0).getChapterTitle());
        // getKey returns what was stored in createdAt, so "-1:-1:-1" reads back as written.
        assertEquals("-1:-1:-1", read.items.get(1).getKey());
        assertEquals(0, read.items.get(1).index);
    }

    /** A builder taken from a loaded list copies it before an add, so the loaded list stays as read. */
    @Test
    public void addingToALoadedListLeavesItUnchanged() {
        BookmarkListBuilder first = BookmarkList.newBuilder();
        first.ensureMutable();
        first.items.add(entry(1, "1:0:0", "a"));
        BookmarkList loaded = first.build();

        BookmarkListBuilder builder = loaded.toBuilder();
        builder.ensureMutable();
        builder.items.add(entry(4, "4:0:0", "b"));

        assertEquals(1, loaded.items.size());
        assertEquals(2, builder.build().items.size());
        // Different list objects, not only different sizes, show the builder did not add into the
        // loaded list's storage.
        assertNotSame(loaded.items, builder.items);
    }

    /** A file cut short by a failed save is refused, not read as fewer bookmarks. */
    @Test(expected = ParseException2.class)
    public void aCutShortFileIsRefused() throws Exception {
        BookmarkListBuilder builder = BookmarkList.newBuilder();
        builder.ensureMutable();
        builder.items.add(entry(2, "2:10:0", "Chapter 3"));
        // The last 3 bytes are dropped below, ending the stream inside the single entry; the test
        // passes only if parseFrom throws rather than returning an empty list.
        byte[] stored = builder.build().toByteArray();

        ((ChapterStreamReader) BookmarkList.PARSER)
                .parseFrom(new ByteArrayInputStream(Arrays.copyOf(stored, stored.length - 3)));
    }
}
