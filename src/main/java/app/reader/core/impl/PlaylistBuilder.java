/*
 * Builds Section values. Bits 0x01 to 0x08 of flags record which of name, url, mode and autoPlay
 * were set, and buildPartial turns them into the Section's presenceBits while copying all four
 * fields, set or not. Bit 0x10 tracks whether items is a private mutable copy; buildPartial
 * freezes the list and clears that bit. clone copies only the flagged fields of that partial
 * result into a fresh builder.
 */
package app.reader.core.impl;

import app.model.Link;
import app.model.Mode;
import app.model.Section;
import app.novel.sdk.wire.DotExtras;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaylistBuilder extends DotExtras<Section, PlaylistBuilder> implements ReaderEventMarker {

    // bits of the fields that have been set; 0x10 marks a mutable copy of items
    public int flags;

    public Object name = "";

    public Object url = "";

    public Mode mode = Mode.ORGANIZED_REMOTE;

    public boolean autoPlay;

    public List<Link> items = Collections.emptyList();

    public PlaylistBuilder setSource(Mode value) {
        if (value == null) {
            throw null;
        }
        flags |= 0x04;
        mode = value;
        return this;
    }

    /**
     * Sets autoPlay and marks bit 0x08; buildPartial passes autoPlay to Section.setEnabled, and
     * clone restores it from getEnabled.
     */
    public PlaylistBuilder setNightMode(boolean value) {
        flags |= 0x08;
        autoPlay = value;
        return this;
    }

    public static PlaylistBuilder init() {
        return new PlaylistBuilder();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PlaylistBuilder builder = init();
        Section partial = buildPartial();
        if (partial != Section.DEFAULT_INSTANCE) {
            if (partial.hasName()) {
                builder.flags |= 0x01;
                builder.name = partial.name;
            }
            if (partial.hasTitle()) {
                builder.flags |= 0x02;
                builder.url = partial.title;
            }
            if (partial.hasMode()) {
                builder.setSource(partial.mode);
            }
            if (partial.hasEnabled()) {
                builder.setNightMode(partial.getEnabled());
            }
            if (!partial.links.isEmpty()) {
                if (builder.items.isEmpty()) {
                    builder.items = partial.links;
                    // The fresh builder now shares the partial's frozen list; clearing 0x10 forces
                    // a copy before any edit.
                    builder.flags &= ~0x10;
                } else {
                    builder.ensureItemsMutable();
                    builder.items.addAll(partial.links);
                }
            }
        }
        return builder;
    }

    public Section buildPartial() {
        Section result = new Section(this, null);
        int f = flags;
        int b = 0;
        if ((f & 0x01) == 0x01) {
            b |= 0x01;
        }
        result.name = name;
        if ((f & 0x02) == 0x02) {
            b |= 0x02;
        }
        result.title = url;
        if ((f & 0x04) == 0x04) {
            b |= 0x04;
        }
        result.mode = mode;
        if ((f & 0x08) == 0x08) {
            b |= 0x08;
        }
        Section.setEnabled(result, autoPlay);
        // Example: flags 0x1C yields presenceBits 0x0C. items becomes read-only and flags drops to
        // 0x0C, so a later ensureItemsMutable copies the list before changing anything.
        if ((flags & 0x10) == 0x10) {
            items = Collections.unmodifiableList(items);
            flags &= ~0x10;
        }
        result.links = items;
        result.presenceBits = b;
        return result;
    }

    public final void ensureItemsMutable() {
        if ((flags & 0x10) != 0x10) {
            items = new ArrayList<Link>(items);
            flags |= 0x10;
        }
    }
}
