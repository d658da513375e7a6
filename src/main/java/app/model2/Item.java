/*
 * Reads and writes a message of eleven optional fields in a tag-based binary format, with one bit
 * of bitField0 marking each field that is present. The parsing constructor reads tags until the
 * end, storing each known field and setting its bit. getSerializedSize and writeTo then emit only
 * the fields whose bits are set, in field order 2 through 12. Text fields are held as Object and
 * switch between String and BaseListener bytes: encoding stores the bytes back into the field, and
 * getKey may store a decoded String back. The computed size is cached in memoizedSerializedSize.
 */
package app.model2;

import reader.stream.AbstractMessage;
import reader.stream.ParseException2;

import java.io.IOException;

import app.novel.sdk.wire.AdListener;
import app.novel.sdk.wire.BaseListener;
import app.novel.sdk.wire.CacheHolder;
import app.novel.sdk.wire.FontManager;
import app.novel.sdk.wire.Parser;
import app.novel.sdk.wire.SpHelper;
import novel.sdk.base.promo.model.ItemParser;
import app.promo.model.JsonModelType;
import novel.sdk.base.promo.model.ReaderSettings;

public final class Item extends AbstractMessage implements JsonModelType {

    /**
     * Profile's parsing constructor passes this parser to readMessage to read each nested Item.
     */
    public static Parser<Item> PARSER = new ItemParser();
    public static final Item DEFAULT_INSTANCE;

    static {
        // Built once at class load with initFields applied, so it carries the defaults, such as
        // version "1" and extra "0", with bitField0 still 0.
        DEFAULT_INSTANCE = new Item();
        DEFAULT_INSTANCE.initFields();
    }
    /**
     * -1 means not yet checked; isInitialized replaces it with 1.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed. getSerializedSize fills it on its first call and nothing here
     * resets it, so the cached size reflects the fields as they were at that call.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Each Object field holds either a String or BaseListener bytes; the encoding methods cast
     * anything that is not a String to BaseListener.
     */
    public Object key;
    public Object version;
    public Object path;
    public Object extra;
    public Object address;
    public Object note;
    public long timestamp;
    public int size;
    public int offset;
    public int priority;
    public int limit;
    /**
     * Presence bits: 0x1 key (field 2), 0x2 address (3), 0x4 path (4), 0x8 limit (5), 0x10 offset
     * (6), 0x20 note (7), 0x40 size (8), 0x80 version (9), 0x100 extra (10), 0x200 timestamp (11),
     * 0x400 priority (12).
     */
    public int bitField0;

    /**
     * Unlike the parsing constructor, this does not call initFields, so the Object fields stay
     * null until a caller does.
     */
    public Item() {
    }

    public Item(FontManager input,
                CacheHolder extensionRegistry,
                ReaderSettings nr ) throws ParseException2 {
        // Defaults come first, so fields missing from the input keep values such as version "1"
        // rather than null.
        this.initFields();

        // Each pass reads one tag, until a zero tag or a tag that skipField refuses.
        boolean done = false;
        while (!done) {
            try {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    // Tags with no case go to skipField. A false result ends parsing; otherwise
                    // the loop moves on to the next tag.
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Each case value combines the field number that writeTo uses with a wire
                    // type. For example, 18 = 2 × 8 + 2 is length-delimited field 2, and 40 = 5 ×
                    // 8 + 0 is varint field 5.
                    case 18: {
                        this.bitField0 |= 0x00000001;
                        this.key = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.bitField0 |= 0x00000002;
                        this.address = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.bitField0 |= 0x00000004;
                        this.path = input.readBytes();
                        break;
                    }
                    case 40: {
                        this.bitField0 |= 0x00000008;
                        this.limit = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.bitField0 |= 0x00000010;
                        this.offset = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.bitField0 |= 0x00000020;
                        this.note = input.readBytes();
                        break;
                    }
                    case 64: {
                        this.bitField0 |= 0x00000040;
                        this.size = input.readInt32();
                        break;
                    }
                    case 74: {
                        this.bitField0 |= 0x00000080;
                        this.version = input.readBytes();
                        break;
                    }
                    case 82: {
                        this.bitField0 |= 0x00000100;
                        this.extra = input.readBytes();
                        break;
                    }
                    case 88: {
                        this.bitField0 |= 0x00000200;
                        // Read with the local 64-bit loop rather than readInt32, so values wider
                        // than 32 bits keep all their bits.
                        this.timestamp = readVarint64(input);
                        break;
                    }
                    case 96: {
                        this.bitField0 |= 0x00000400;
                        this.priority = input.readInt32();
                        break;
                    }
                }
            } catch (ParseException2 e) {
                throw e;
            } catch (IOException e) {
                // Other I/O failures become a ParseException2 that carries only the message text.
                throw new ParseException2(e.getMessage());
            }
        }
    }

    // Reads a base-128 varint of up to 64 bits, one raw byte at a time
    private long readVarint64(FontManager input) throws IOException {
        long result = 0;
        // Each byte adds its low 7 bits at the next 7-bit offset, and a set high bit 0x80 means
        // more bytes follow. For example, bytes 0xAC 0x02 give 0x2C | (0x02 << 7) = 300.
        for (int shift = 0; shift < 64; shift += 7) {
            final byte b = input.readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        // Reached after ten bytes (shifts 0 through 63) that all still have the continuation bit
        // set.
        throw ParseException2.malformedVarint();
    }

    @Override
    public void writeTo(AdListener output)
            throws IOException {
        // Fills the size cache and converts String fields to bytes before writing; the returned
        // size is not used here.
        this.getSerializedSize();
        if ((this.bitField0 & 0x00000001) == 0x00000001) {
            Object ref = this.key;
            BaseListener b;
            // The encoded bytes replace the String in the field, so later size or write calls
            // reuse them instead of encoding again.
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.key = b;
            } else {
                b = (BaseListener) ref;
            }
            output.writeBytes(2, b);
        }
        if ((this.bitField0 & 0x00000002) == 0x00000002) {
            Object ref = this.address;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.address = b;
            } else {
                b = (BaseListener) ref;
            }
            output.writeBytes(3, b);
        }
        if ((this.bitField0 & 0x00000004) == 0x00000004) {
            Object ref = this.path;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.path = b;
            } else {
                b = (BaseListener) ref;
            }
            output.writeBytes(4, b);
        }
        if ((this.bitField0 & 0x00000008) == 0x00000008) {
            output.writeInt32(5, this.limit);
        }
        if ((this.bitField0 & 0x00000010) == 0x00000010) {
            output.writeInt32(6, this.offset);
        }
        if ((this.bitField0 & 0x00000020) == 0x00000020) {
            Object ref = this.note;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.note = b;
            } else {
                b = (BaseListener) ref;
            }
            output.writeBytes(7, b);
        }
        if ((this.bitField0 & 0x00000040) == 0x00000040) {
            output.writeInt32(8, this.size);
        }
        if ((this.bitField0 & 0x00000080) == 0x00000080) {
            Object ref = this.version;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.version = b;
            } else {
                b = (BaseListener) ref;
            }
            output.writeBytes(9, b);
        }
        if ((this.bitField0 & 0x00000100) == 0x00000100) {
            Object ref = this.extra;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.extra = b;
            } else {
                b = (BaseListener) ref;
            }
            output.writeBytes(10, b);
        }
        if ((this.bitField0 & 0x00000200) == 0x00000200) {
            long value = this.timestamp;
            // Field 11 is written as a raw tag with wire type 0 and then the 64-bit varint, which
            // matches the constructor reading tag 88 = 11 × 8 + 0.
            output.writeRawVarint32(SpHelper.makeTag(11, 0));
            output.writeRawVarint64(value);
        }
        if ((this.bitField0 & 0x00000400) == 0x00000400) {
            output.writeInt32(12, this.priority);
        }
    }


    @Override
    public int getSerializedSize() {
        // A cached value other than -1 is returned at once; otherwise the method sums the tag and
        // payload size of each present field in writeTo's order.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0 & 0x00000001) == 0x00000001) {
            Object ref = this.key;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.key = b;
            } else {
                b = (BaseListener) ref;
            }
            size += AdListener.computeBytesSize(2, b);
        }
        if ((this.bitField0 & 0x00000002) == 0x00000002) {
            Object ref = this.address;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.address = b;
            } else {
                b = (BaseListener) ref;
            }
            size += AdListener.computeBytesSize(3, b);
        }
        if ((this.bitField0 & 0x00000004) == 0x00000004) {
            Object ref = this.path;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.path = b;
            } else {
                b = (BaseListener) ref;
            }
            size += AdListener.computeBytesSize(4, b);
        }
        if ((this.bitField0 & 0x00000008) == 0x00000008) {
            size += AdListener.computeInt32Size(5, this.limit);
        }
        if ((this.bitField0 & 0x00000010) == 0x00000010) {
            size += AdListener.computeInt32Size(6, this.offset);
        }
        if ((this.bitField0 & 0x00000020) == 0x00000020) {
            Object ref = this.note;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.note = b;
            } else {
                b = (BaseListener) ref;
            }
            size += AdListener.computeBytesSize(7, b);
        }
        if ((this.bitField0 & 0x00000040) == 0x00000040) {
            size += AdListener.computeInt32Size(8, this.size);
        }
        if ((this.bitField0 & 0x00000080) == 0x00000080) {
            Object ref = this.version;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.version = b;
            } else {
                b = (BaseListener) ref;
            }
            size += AdListener.computeBytesSize(9, b);
        }
        if ((this.bitField0 & 0x00000100) == 0x00000100) {
            Object ref = this.extra;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.extra = b;
            } else {
                b = (BaseListener) ref;
            }
            size += AdListener.computeBytesSize(10, b);
        }
        if ((this.bitField0 & 0x00000200) == 0x00000200) {
            long value = this.timestamp;
            // Number of bytes the value takes as a varint
            int varintSize;
            // Each check allows seven more bits. For example, 300 has bits above 0x7F but none
            // above 0x3FFF, so it takes 2 bytes.
            if ((value & ~0x7FL) == 0L) {
                varintSize = 1;
            } else if ((value & ~0x3FFFL) == 0L) {
                varintSize = 2;
            } else if ((value & ~0x1FFFFFL) == 0L) {
                varintSize = 3;
            } else if ((value & ~0xFFFFFFFL) == 0L) {
                varintSize = 4;
            } else if ((value & ~0x7FFFFFFFFL) == 0L) {
                varintSize = 5;
            } else if ((value & ~0x3FFFFFFFFFFL) == 0L) {
                varintSize = 6;
            } else if ((value & ~0x1FFFFFFFFFFFFL) == 0L) {
                varintSize = 7;
            } else if ((value & ~0xFFFFFFFFFFFFFFL) == 0L) {
                varintSize = 8;
            } else if ((value & 0x8000000000000000L) == 0L) {
                varintSize = 9;
            } else {
                varintSize = 10;
            }
            // The tag size for field 11 plus the varint length, mirroring the two raw writes in
            // writeTo.
            size += AdListener.computeTagSize(11) + varintSize;
        }
        if ((this.bitField0 & 0x00000400) == 0x00000400) {
            size += AdListener.computeInt32Size(12, this.priority);
        }
       // Caches the total so later calls return it without recomputing.
       return this.memoizedSerializedSize = size;
    }

    /**
     * There are no required fields to check, so the first call caches 1 and returns true.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Returns key as a String, decoding UTF-8 bytes when needed. The decoded String replaces the
     * bytes only when they were valid UTF-8, so invalid bytes are decoded again on every call.
     */
    public String getKey() {
        Object ref = this.key;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            BaseListener bs = (BaseListener) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.key = s;
            }
            return s;
        }
    }

    /**
     * Assigns defaults without touching bitField0, so presence bits keep whatever value they had.
     * version defaults to "1", extra to "0", and the rest to empty or zero.
     */
    public final void initFields() {
        this.key = "";
        this.address = "";
        this.path = "";
        this.limit = 0;
        this.offset = 0;
        this.note = "";
        this.size = 0;
        this.version = "1";
        this.extra = "0";
        this.timestamp = 0L;
        this.priority = 0;
    }
}
