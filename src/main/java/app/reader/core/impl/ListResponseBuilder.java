/*
 * Builds Preferences values field by field. Each setter records its field as a bit in flags, and
 * buildPartial copies every field into a new Preferences with a presence mask made from those
 * bits. The items list is shared copy-on-write: ensureItemsMutable copies it before edits, and
 * buildPartial freezes it into an unmodifiable view. clone goes through buildPartial, so cloning
 * also freezes this builder's list.
 */
package app.reader.core.impl;

import app.model.Mode;
import app.model.Preferences;
import app.model.Property;
import app.novel.sdk.wire.DotExtras;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListResponseBuilder extends DotExtras<Preferences, ListResponseBuilder> implements ReaderPlugin {

    // bits of the fields that have been set; 0x08 marks a mutable copy of items
    public int flags;

    public Object name = "";

    public Object url = "";

    public Mode mode = Mode.ORGANIZED_REMOTE;

    public List<Property> items = Collections.emptyList();

    /**
     * Rejects null with a NullPointerException (throw null) before any state changes, so bit 0x04
     * is only set together with a real mode.
     */
    public ListResponseBuilder setSource(Mode value) {
        if (value == null) {
            throw null;
        }
        flags |= 0x04;
        mode = value;
        return this;
    }

    public static ListResponseBuilder init() {
        return new ListResponseBuilder();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ListResponseBuilder builder = init();
        Preferences partial = buildPartial();
        if (partial != Preferences.defaultInstance) {
            if (partial.hasName()) {
                builder.flags |= 0x01;
                builder.name = partial.name;
            }
            if (partial.hasLabel()) {
                builder.flags |= 0x02;
                builder.url = partial.label;
            }
            if (partial.hasMode()) {
                builder.setSource(partial.mode);
            }
            if (!partial.items.isEmpty()) {
                if (builder.items.isEmpty()) {
                    builder.items = partial.items;
                    // Clearing 0x08 makes the clone treat the list as shared, so a later
                    // ensureItemsMutable copies it instead of editing the list this builder also
                    // holds.
                    builder.flags &= ~0x08;
                } else {
                    builder.ensureItemsMutable();
                    builder.items.addAll(partial.items);
                }
            }
        }
        return builder;
    }

    public Preferences buildPartial() {
        Preferences result = new Preferences(this, null);
        int f = flags;
        int b = 0;
        if ((f & 0x01) == 0x01) {
            b |= 0x01;
        }
        result.name = name;
        if ((f & 0x02) == 0x02) {
            b |= 0x02;
        }
        result.label = url;
        if ((f & 0x04) == 0x04) {
            b |= 0x04;
        }
        result.mode = mode;
        // Example: flags 0x0D gives presence mask 0x05, because 0x08 is a list-state bit, not a
        // field. items is then wrapped read-only and flags becomes 0x05, so the built value and
        // this builder share one frozen list.
        if ((flags & 0x08) == 0x08) {
            items = Collections.unmodifiableList(items);
            flags &= ~0x08;
        }
        result.items = items;
        result.bitField = b;
        return result;
    }

    public final void ensureItemsMutable() {
        if ((flags & 0x08) != 0x08) {
            items = new ArrayList<Property>(items);
            flags |= 0x08;
        }
    }
}
