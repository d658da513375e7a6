/*
 * Builds Property values. setDisplayMode fills index (bit 0x01), setPageIndex fills count (0x02),
 * key and value use 0x04 and 0x08, and setSource fills mode (0x10). buildPartial copies all five
 * into a new Property, with mode going to its type field, and sets presenceBits from the flags.
 * clone copies back only the fields that the partial marks present.
 */
package app.reader.core.impl;

import app.model.Mode;
import app.model.Property;
import app.novel.sdk.wire.DotExtras;

public final class ResponseBuilder extends DotExtras<Property, ResponseBuilder> implements ReaderResponse {

    // bits of the fields that have been set
    public int flags;

    public int index;

    public int count;

    public Object key = "";

    public Object value = "";

    public Mode mode = Mode.ORGANIZED_REMOTE;

    public ResponseBuilder setDisplayMode(int value) {
        flags |= 0x01;
        index = value;
        return this;
    }

    public ResponseBuilder setPageIndex(int value) {
        flags |= 0x02;
        count = value;
        return this;
    }

    /**
     * A null mode throws NullPointerException via throw null before any state changes, so flags
     * never marks an unset mode.
     */
    public ResponseBuilder setSource(Mode value) {
        if (value == null) {
            throw null;
        }
        flags |= 0x10;
        mode = value;
        return this;
    }

    public static ResponseBuilder newBuilder() {
        return new ResponseBuilder();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ResponseBuilder builder = newBuilder();
        Property partial = buildPartial();
        if (partial != Property.DEFAULT_INSTANCE) {
            if (partial.hasIndex()) {
                builder.setDisplayMode(partial.index);
            }
            if (partial.hasCount()) {
                builder.setPageIndex(partial.count);
            }
            if (partial.hasKey()) {
                builder.flags |= 0x04;
                builder.key = partial.key;
            }
            if (partial.hasValue()) {
                builder.flags |= 0x08;
                builder.value = partial.value;
            }
            if (partial.hasType()) {
                builder.setSource(partial.getType());
            }
        }
        return builder;
    }

    /**
     * Example: setDisplayMode(2) then setSource(m) gives flags 0x11. The Property gets index 2,
     * type m and presenceBits 0x11, while count 0 and the "" key and value are copied but not
     * marked.
     */
    public Property buildPartial() {
        Property result = new Property(this, null);
        int f = flags;
        int b = 0;
        if ((f & 0x01) == 0x01) {
            b |= 0x01;
        }
        result.index = index;
        if ((f & 0x02) == 0x02) {
            b |= 0x02;
        }
        result.count = count;
        if ((f & 0x04) == 0x04) {
            b |= 0x04;
        }
        result.key = key;
        if ((f & 0x08) == 0x08) {
            b |= 0x08;
        }
        result.value = value;
        if ((f & 0x10) == 0x10) {
            b |= 0x10;
        }
        result.type = mode;
        result.presenceBits = b;
        return result;
    }
}
