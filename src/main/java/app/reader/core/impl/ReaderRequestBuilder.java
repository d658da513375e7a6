/*
 * Builds Link values. Each setter, or clone for fields without a setter, records a bit in flags:
 * 0x01 name, 0x02 description, 0x04 url, 0x08 mode, 0x10 version, 0x20 priority. buildPartial
 * copies all six fields into a Link whose presenceBits are those same bits. Fields that were never
 * set still carry their defaults, such as version "1", but are marked absent.
 */
package app.reader.core.impl;

import app.model.Link;
import app.model.Mode;
import app.novel.sdk.wire.DotExtras;

public final class ReaderRequestBuilder extends DotExtras<Link, ReaderRequestBuilder> implements ReaderServiceExt {

    // bits of the fields that have been set
    public int flags;

    public Object name = "";

    public Object description = "";

    public Object url = "";

    public Mode mode = Mode.ORGANIZED_REMOTE;

    public Object version = "1";

    public int priority;

    public ReaderRequestBuilder setSource(Mode value) {
        if (value == null) {
            throw null;
        }
        flags |= 0x08;
        mode = value;
        return this;
    }

    public ReaderRequestBuilder setPageIndex(int value) {
        flags |= 0x20;
        priority = value;
        return this;
    }

    public static ReaderRequestBuilder newBuilder() {
        return new ReaderRequestBuilder();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ReaderRequestBuilder builder = newBuilder();
        Link partial = buildPartial();
        if (partial != Link.DEFAULT_INSTANCE) {
            if (partial.hasLabel()) {
                builder.flags |= 0x01;
                builder.name = partial.label;
            }
            if (partial.hasDescription()) {
                builder.flags |= 0x02;
                builder.description = partial.description;
            }
            if (partial.hasUrl()) {
                builder.flags |= 0x04;
                builder.url = partial.url;
            }
            if (partial.hasMode()) {
                builder.setSource(partial.mode);
            }
            // Version and priority presence are read from presenceBits directly rather than
            // through has-methods, using the same 0x10 and 0x20 bits.
            if ((partial.presenceBits & 0x10) == 0x10) {
                builder.flags |= 0x10;
                builder.version = partial.version;
            }
            if ((partial.presenceBits & 0x20) == 0x20) {
                builder.setPageIndex(partial.getPriority());
            }
        }
        return builder;
    }

    /**
     * Example: after setSource and setPageIndex(3), flags is 0x28. The Link gets presenceBits 0x28
     * and priority 3, while label, description and url are copied as "" and version as "1", all
     * unmarked.
     */
    public Link buildPartial() {
        Link result = new Link(this, null);
        int f = flags;
        int b = 0;
        if ((f & 0x01) == 0x01) {
            b |= 0x01;
        }
        result.label = name;
        if ((f & 0x02) == 0x02) {
            b |= 0x02;
        }
        result.description = description;
        if ((f & 0x04) == 0x04) {
            b |= 0x04;
        }
        result.url = url;
        if ((f & 0x08) == 0x08) {
            b |= 0x08;
        }
        result.mode = mode;
        if ((f & 0x10) == 0x10) {
            b |= 0x10;
        }
        result.version = version;
        if ((f & 0x20) == 0x20) {
            b |= 0x20;
        }
        result.priority = priority;
        result.presenceBits = b;
        return result;
    }
}
