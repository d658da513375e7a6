/*
 * Round-trips data through the writer (AdListener) and reader (FontManager) classes, checking
 * sizes, tags and values. Entry is a two-field message whose writeTo and getSerializedSize must
 * agree, and ENTRY_PARSER reads it back tag by tag. The first test writes a nested Entry and raw
 * varint fields into an exactly sized array, then reads them back in the same order. The second
 * parses an Entry alone, skips its fields, and checks that a truncated copy fails.
 */
package app.novel.sdk.wire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

import reader.stream.ParseException2;

/**
 * Fields written and sized the way the messages (Link, Section, Profile) write theirs, read back
 * the way their parsing constructors read them.
 */
public class WireRoundTripTest {

    /** A message with one text field (1) and one int field (2), like Link's label and priority. */
    static final class Entry extends ChapterBytes {
        String label = "";
        int priority;

        @Override
        public void writeTo(AdListener output) throws IOException {
            output.writeBytes(1, BaseListener.copyFromUtf8(label));
            output.writeInt32(2, priority);
        }

        /**
         * Must count exactly the bytes writeTo emits, because a nested Entry is sized from this; a
         * mismatch breaks the exactly sized array of the first test.
         */
        @Override
        public int getSerializedSize() {
            return AdListener.computeBytesSize(1, BaseListener.copyFromUtf8(label))
                    + AdListener.computeInt32Size(2, priority);
        }

        @Override
        public boolean isInitialized() {
            return true;
        }
    }

    static final ChapterStreamReader ENTRY_PARSER = new ChapterStreamReader() {
        @Override
        public Object parseFrom(FontManager input, CacheHolder registry) throws ParseException2 {
            Entry entry = new Entry();
            try {
                // A tag is the field number shifted left three bits, ORed with the wire type: 10
                // is field 1 length-delimited (1<<3|2) and 16 is field 2 varint (2<<3|0); tag 0
                // marks the end of input.
                for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                    if (tag == 10) {
                        entry.label = input.readBytes().toStringUtf8();
                    } else if (tag == 16) {
                        entry.priority = input.readInt32();
                    } else if (!input.skipField(tag)) {
                        break;
                    }
                }
            } catch (ParseException2 e) {
                throw e;
            } catch (IOException e) {
                throw new ParseException2(e.getMessage());
            }
            return entry;
        }
    };

    @Test
    public void varintsLengthsAndNestedMessagesRoundTrip() throws IOException {
        Entry inner = new Entry();
        inner.label = "第一章";
        inner.priority = -2;
        long timestamp = 1L << 40;
        // The 6 is the varint length of 1<<40, which has 41 bits at 7 per byte; the 1 is the bool
        // byte after field 4's tag.
        int size = AdListener.computeMessageSize(5, inner) + AdListener.computeInt32Size(3, 300)
                + AdListener.computeTagSize(11) + 6 + AdListener.computeTagSize(4) + 1;
        byte[] bytes = new byte[size];
        AdListener output = AdListener.newInstance(bytes);
        output.writeMessage(5, inner);
        output.writeInt32(3, 300);
        output.writeRawVarint32(SpHelper.makeTag(11, 0));
        output.writeRawVarint64(timestamp);
        output.writeRawVarint32(SpHelper.makeTag(4, 0));
        output.writeRawByte((byte) 1);
        // The computed sizes match the bytes written exactly.
        output.checkNoSpaceLeft();

        FontManager input = FontManager.newInstance(new ByteArrayInputStream(bytes));
        // 42 is field 5 with wire type 2 (5<<3|2); readMessage then takes the length prefix.
        assertEquals(42, input.readTag());
        Entry read = (Entry) input.readMessage(ENTRY_PARSER, CacheHolder.getEmptyRegistry());
        assertEquals("第一章", read.label);
        assertEquals(-2, read.priority);
        // Getting field 3's tag (3<<3|0) here shows that ENTRY_PARSER stopped at the nested
        // message's end instead of skipping field 3 itself.
        assertEquals(24, input.readTag());
        assertEquals(300, input.readInt32());
        assertEquals(88, input.readTag());
        assertEquals(timestamp, input.readRawVarint64());
        assertEquals(32, input.readTag());
        assertTrue(input.readBool());
        assertEquals(0, input.readTag());
    }

    @Test
    public void unknownFieldsAreSkippedAndCutInputFails() throws IOException {
        Entry entry = new Entry();
        entry.label = "a";
        entry.priority = 7;
        byte[] bytes = entry.toByteArray();
        Entry read = (Entry) ENTRY_PARSER.parseFrom(new ByteArrayInputStream(bytes));
        assertEquals("a", read.label);
        assertEquals(7, read.priority);

        FontManager input = FontManager.newInstance(new ByteArrayInputStream(bytes));
        assertTrue(input.skipField(input.readTag()));
        assertTrue(input.skipField(input.readTag()));
        assertEquals(0, input.readTag());
        assertFalse(input.skipField(SpHelper.makeTag(1, SpHelper.WIRETYPE_END_GROUP)));

        // The encoding is tag 10, length 1, 'a', tag 16, 7; dropping the last byte leaves tag 16
        // with no value, so parsing must throw.
        byte[] cut = new byte[bytes.length - 1];
        System.arraycopy(bytes, 0, cut, 0, cut.length);
        try {
            ENTRY_PARSER.parseFrom(new ByteArrayInputStream(cut));
            fail();
        } catch (ParseException2 expected) {
        }
    }
}
