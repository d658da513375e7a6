/*
 * Decodes protocol-buffer wire format from an InputStream one field at a time, counting consumed
 * bytes in position so every read can be held to currentLimit, the absolute offset where the
 * message being read ends. readTag drives a parse loop: it returns 0 at a limit or at the end of
 * input, and parsers call readInt32, readString, readMessage or skipField for each tag.
 * readMessage narrows the limit to a nested message's length and hands this same reader to the
 * sub-parser. It then restores the outer limit, so nested messages share one position and one
 * stream.
 */
package app.novel.sdk.wire;

import java.io.ByteArrayInputStream;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import reader.stream.ParseException2;

/**
 * Reads wire-format fields from a stream: tags, varints and length-delimited bytes, inside the
 * limit of the message being read.
 */
public final class FontManager {
    /**
     * Deepest nesting readMessage allows: depths 0 to 63 pass the check, and a 65th nested message
     * fails with a parse error instead of recursing further.
     */
    private static final int RECURSION_LIMIT = 64;

    private final InputStream in;
    /**
     * Bytes consumed since this reader was made; only readRawByte and readRawBytes advance it.
     */
    private int position;
    /**
     * Absolute position where the current message ends; Integer.MAX_VALUE at top level means only
     * the stream's end stops reading.
     */
    private int currentLimit = Integer.MAX_VALUE;
    /**
     * Tag most recently returned by readTag, set to 0 at a limit or at end of input;
     * checkLastTagWas compares against it.
     */
    private int lastTag;
    private int recursionDepth;

    private FontManager(InputStream in) {
        this.in = in;
    }

    public static FontManager newInstance(InputStream in) {
        // hasMore peeks with mark and reset, which BufferedInputStream and ByteArrayInputStream
        // support, so any other stream is wrapped in a buffer first.
        return new FontManager(in instanceof BufferedInputStream || in instanceof ByteArrayInputStream
                ? in : new BufferedInputStream(in));
    }

    /**
     * The next field's tag, or 0 at the end of the input or of the current message.
     */
    public int readTag() throws IOException {
        if (position >= currentLimit || !hasMore()) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        // Field number 0 is never valid, so a tag such as 0x02 (field 0, length-delimited) is
        // rejected.
        if (SpHelper.getTagFieldNumber(lastTag) == 0) {
            throw new ParseException2("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    public void checkLastTagWas(int value) throws ParseException2 {
        if (lastTag != value) {
            throw new ParseException2("Protocol message end-group tag did not match expected tag.");
        }
    }

    /**
     * Skips the field with this tag. False when the tag ends a group, so the caller stops there.
     */
    public boolean skipField(int tag) throws IOException {
        switch (SpHelper.getTagWireType(tag)) {
            case SpHelper.WIRETYPE_VARINT:
                readRawVarint64();
                return true;
            case SpHelper.WIRETYPE_FIXED64:
                skipRawBytes(8);
                return true;
            case SpHelper.WIRETYPE_LENGTH_DELIMITED:
                skipRawBytes(readRawVarint32());
                return true;
            case SpHelper.WIRETYPE_START_GROUP:
                // The matching end tag shares the field number: start tag 43 (field 5, type 3)
                // expects end tag 44 (field 5, type 4).
                int end = SpHelper.makeTag(SpHelper.getTagFieldNumber(tag), SpHelper.WIRETYPE_END_GROUP);
                int next;
                // Skips nested fields until an end-group tag makes skipField return false, or
                // until the input or limit ends with tag 0. checkLastTagWas then fails unless the
                // last tag read was exactly the matching end tag.
                do {
                    next = readTag();
                } while (next != 0 && skipField(next));
                checkLastTagWas(end);
                return true;
            case SpHelper.WIRETYPE_END_GROUP:
                return false;
            case SpHelper.WIRETYPE_FIXED32:
                skipRawBytes(4);
                return true;
            default:
                throw new ParseException2("Protocol message tag had invalid wire type.");
        }
    }

    public int readInt32() throws IOException {
        return readRawVarint32();
    }

    public int readEnum() throws IOException {
        return readRawVarint32();
    }

    public boolean readBool() throws IOException {
        // Any nonzero varint, up to ten bytes long, reads as true.
        return readRawVarint64() != 0;
    }

    public String readString() throws IOException {
        return new String(readRawBytes(readRawVarint32()), StandardCharsets.UTF_8);
    }

    public BaseListener readBytes() throws IOException {
        int size = readRawVarint32();
        // A zero length returns the shared EMPTY without reading any bytes.
        return size == 0 ? BaseListener.EMPTY : BaseListener.copyFrom(readRawBytes(size), 0, size);
    }

    /**
     * Reads a length-delimited message with parser, keeping it inside its length.
     */
    @SuppressWarnings("unchecked")
    public <T> T readMessage(Parser<T> parser, CacheHolder registry) throws IOException {
        int length = readRawVarint32();
        // Depth is checked after the length varint has already been consumed and before the limit
        // is pushed.
        if (recursionDepth >= RECURSION_LIMIT) {
            throw new ParseException2("Protocol message had too many levels of nesting.");
        }
        int oldLimit = pushLimit(length);
        recursionDepth++;
        T result = (T) parser.parseFrom(this, registry);
        // The sub-parser must stop on tag 0 at the pushed limit; stopping on an end-group tag
        // leaves lastTag nonzero and fails here.
        checkLastTagWas(0);
        recursionDepth--;
        // Restoring the saved limit lets the outer parse continue from the byte right after the
        // nested message.
        currentLimit = oldLimit;
        return result;
    }

    public byte readRawByte() throws IOException {
        // The limit check comes before the read, so a field never consumes a byte past the current
        // message's end.
        if (position >= currentLimit) {
            throw truncated();
        }
        int b = in.read();
        if (b < 0) {
            throw truncated();
        }
        position++;
        return (byte) b;
    }

    public int readRawVarint32() throws IOException {
        // Keeps only the low 32 bits of the 64-bit value, so a ten-byte encoding of a negative
        // int32 comes back as the same negative int.
        return (int) readRawVarint64();
    }

    public long readRawVarint64() throws IOException {
        long result = 0;
        // Reads seven payload bits per byte, lowest group first, for at most ten bytes. For
        // example, bytes 0xAC 0x02 give 0x2C | (2 << 7) = 300. A tenth byte with its high bit set
        // ends the loop and throws malformedVarint.
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw ParseException2.malformedVarint();
    }

    private int pushLimit(int length) throws ParseException2 {
        if (length < 0) {
            throw new ParseException2("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        // Example: at position 10 a 5-byte message gets limit 15; if the enclosing limit is 12,
        // the length overruns it and the read is reported as truncated.
        int newLimit = position + length;
        int oldLimit = currentLimit;
        if (newLimit > oldLimit) {
            throw truncated();
        }
        currentLimit = newLimit;
        return oldLimit;
    }

    private byte[] readRawBytes(int size) throws IOException {
        if (size < 0) {
            throw new ParseException2("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        // Checked against the bytes left before the limit before allocating, so a huge claimed
        // size fails without making a large array.
        if (size > currentLimit - position) {
            throw truncated();
        }
        byte[] bytes = new byte[size];
        int read = 0;
        // InputStream.read may return fewer bytes than asked, so this loops until size bytes
        // arrive or the stream ends.
        while (read < size) {
            int n = in.read(bytes, read, size - read);
            if (n < 0) {
                throw truncated();
            }
            read += n;
        }
        position += size;
        return bytes;
    }

    private void skipRawBytes(int size) throws IOException {
        readRawBytes(size);
    }

    private boolean hasMore() throws IOException {
        // Peeks one byte and rewinds, so hasMore consumes nothing and position stays correct.
        in.mark(1);
        int b = in.read();
        in.reset();
        return b >= 0;
    }

    private static ParseException2 truncated() {
        return new ParseException2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }
}
