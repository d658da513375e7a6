/*
 * Reads and writes a message holding a list of nested Item messages plus eight optional fields, in
 * the same tag-based format as Item, with presence tracked in bitField0. The parsing constructor
 * reads tags until the end and collects repeated field 6 into a read-only list. getSerializedSize
 * and writeTo emit the present fields and every list entry, in field order 1 through 9.
 * Builder.clone copies the builder into a Profile and merges that Profile's present values into a
 * fresh Builder, translating between their two bit layouts. The serialized size is cached after
 * the first computation.
 */
package app.model2;

import reader.stream.AbstractMessage;
import reader.stream.ParseException2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.novel.sdk.wire.AdListener;
import app.novel.sdk.wire.BaseListener;
import app.novel.sdk.wire.CacheHolder;
import app.novel.sdk.wire.ChapterStreamReader;
import app.novel.sdk.wire.DotExtras;
import app.novel.sdk.wire.FontManager;
import app.novel.sdk.wire.Parser;
import app.novel.sdk.wire.SpHelper;
import novel.sdk.base.promo.model.AppBrandActivityHost;
import novel.sdk.base.promo.model.ReaderSettings;
import app.promo.model.ReaderTask;

public final class Profile extends AbstractMessage implements ReaderTask{
    /**
     * parseFrom casts this parser to ChapterStreamReader, so any replacement must be of that type.
     */
    public static Parser<Profile> PARSER = new AppBrandActivityHost();
    public static final Profile DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Profile();
        DEFAULT_INSTANCE.initFields();
    }
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; the first getSerializedSize call fills it and nothing here clears
     * it.
     */
    public int memoizedSerializedSize = -1;
    public Object name;
    public Object value;
    /**
     * Presence bits: 0x1 name (field 1), 0x2 value (2), 0x4 count (3), 0x8 description (4), 0x10
     * enabled (5), 0x20 level (7), 0x40 category (8), 0x80 code (9). items (field 6) has no bit
     * and is encoded whenever the list is non-empty.
     */
    public int bitField0;

    public static Builder newBuilder() {
        return Builder.create();
    }


    public int count;
    public Object description;
    public boolean enabled;
    /**
     * writeTo and getSerializedSize call size() on this list, so it must be non-null before either
     * is used. initFields and Builder.clone both set it.
     */
    public List<Item> items;


    public int level;
    public Object category;
    public Object code;

    /**
     * Leaves items and the text fields null; initFields must run before encoding.
     */
    public Profile() { }

    /**
     * Used by Builder.clone, which assigns every field afterwards. initFields is not called here.
     */
    public Profile(DotExtras builder, ReaderSettings nr) {
        super(builder);
    }

    public Profile(FontManager input,
                    CacheHolder extensionRegistry,
                    ReaderSettings nr
            )
            throws ParseException2 {
        // Defaults first, so absent fields are empty strings or zero and items is an empty list.
        this.initFields();
        // Local flag marking that items was replaced by a new ArrayList during this parse. It is
        // kept apart from bitField0, where 0x20 means level.
        int mutable_bitField0_ = 0;
        boolean done = false;
        while (!done) {
            try {
                // The inner loop reads every tag. The outer loop then exits because done is true,
                // or an exception leaves both loops.
                do {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Case values are field number × 8 + wire type. For example, 10 = 1 × 8 +
                        // 2 for name and 24 = 3 × 8 + 0 for count.
                        case 10: {
                            this.bitField0 |= 0x00000001;
                            this.name = input.readBytes();
                            break;
                        }
                        case 18: {
                            this.bitField0 |= 0x00000002;
                            this.value = input.readBytes();
                            break;
                        }
                        case 24: {
                            this.bitField0 |= 0x00000004;
                            this.count = input.readInt32();
                            break;
                        }
                        case 34: {
                            this.bitField0 |= 0x00000008;
                            this.description = input.readBytes();
                            break;
                        }
                        case 40: {
                            this.bitField0 |= 0x00000010;
                            this.enabled = input.readBool();
                            break;
                        }
                        // Repeated field 6: the first occurrence swaps the empty list from
                        // initFields for a new ArrayList. Each tag then appends one Item read
                        // through Item.PARSER.
                        case 50: {
                            if ((mutable_bitField0_ & 0x00000020) != 0x00000020) {
                                this.items = new ArrayList<Item>();
                                mutable_bitField0_ |= 0x00000020;
                            }
                            this.items.add(input.readMessage(Item.PARSER, extensionRegistry));
                            break;
                        }
                        case 56: {
                            this.bitField0 |= 0x00000020;
                            this.level = input.readInt32();
                            break;
                        }
                        case 66: {
                            this.bitField0 |= 0x00000040;
                            this.category = input.readBytes();
                            break;
                        }
                        case 74: {
                            this.bitField0 |= 0x00000080;
                            this.code = input.readBytes();
                            break;
                        }
                    }
                } while (!done);
            } catch (ParseException2 e) {
                throw e;
            } catch (IOException e) {
                // Other I/O failures become a ParseException2 that carries only the message text.
                throw new ParseException2(e.getMessage());
            } finally {
                // Runs on success and on failure, so a list created by this parse is wrapped
                // read-only before the constructor ends. A list that was never created stays the
                // empty list from initFields.
                if ((mutable_bitField0_ & 0x00000020) == 0x00000020) {
                    this.items = Collections.unmodifiableList(this.items);
                }
            }
        }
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

    @Override
    public void writeTo(AdListener output)
            throws IOException {
        // Fills the size cache and converts String fields to bytes before writing; the returned
        // size is not used here.
        this.getSerializedSize();
        if ((this.bitField0 & 0x00000001) == 0x00000001) {
            Object ref = this.name;
            BaseListener b;
            // The encoded bytes replace the String in the field, so later size or write calls
            // reuse them.
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.name = b;
            } else {
                b = (BaseListener) ref;
            }
            output.writeBytes(1, b);
        }
        if ((this.bitField0 & 0x00000002) == 0x00000002) {
            Object ref = this.value;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.value = b;
            } else {
                b = (BaseListener) ref;
            }
            output.writeBytes(2, b);
        }
        if ((this.bitField0 & 0x00000004) == 0x00000004) {
            output.writeInt32(3, this.count);
        }
        if ((this.bitField0 & 0x00000008) == 0x00000008) {
            Object ref = this.description;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.description = b;
            } else {
                b = (BaseListener) ref;
            }
            output.writeBytes(4, b);
        }
        if ((this.bitField0 & 0x00000010) == 0x00000010) {
            // Tag for field 5 as varint, then a single 0/1 byte
            int enabledValue = this.enabled ? 1 : 0;
            output.writeRawVarint32(SpHelper.makeTag(5, 0));
            output.writeRawByte(enabledValue);
        }
        // Each Item is written as a nested message under field 6. An empty list writes nothing,
        // since the list has no presence bit.
        for (int i = 0; i < this.items.size(); ++i) {
            output.writeMessage(6, this.items.get(i));
        }
        if ((this.bitField0 & 0x00000020) == 0x00000020) {
            output.writeInt32(7, this.level);
        }
        if ((this.bitField0 & 0x00000040) == 0x00000040) {
            Object ref = this.category;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.category = b;
            } else {
                b = (BaseListener) ref;
            }
            output.writeBytes(8, b);
        }
        if ((this.bitField0 & 0x00000080) == 0x00000080) {
            Object ref = this.code;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.code = b;
            } else {
                b = (BaseListener) ref;
            }
            output.writeBytes(9, b);
        }
    }


    @Override
    public int getSerializedSize() {
        // A cached value other than -1 is returned at once. Otherwise the method adds the tag and
        // payload sizes of present fields and of each item, in writeTo's order, and caches the
        // total.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0 & 0x00000001) == 0x00000001) {
            Object ref = this.name;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.name = b;
            } else {
                b = (BaseListener) ref;
            }
            size += AdListener.computeBytesSize(1, b);
        }
        if ((this.bitField0 & 0x00000002) == 0x00000002) {
            Object ref = this.value;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.value = b;
            } else {
                b = (BaseListener) ref;
            }
            size += AdListener.computeBytesSize(2, b);
        }
        if ((this.bitField0 & 0x00000004) == 0x00000004) {
            size += AdListener.computeInt32Size(3, this.count);
        }
        if ((this.bitField0 & 0x00000008) == 0x00000008) {
            Object ref = this.description;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.description = b;
            } else {
                b = (BaseListener) ref;
            }
            size += AdListener.computeBytesSize(4, b);
        }
        if ((this.bitField0 & 0x00000010) == 0x00000010) {
            // Tag plus one byte for the boolean
            size += AdListener.computeTagSize(5) + 1;
        }
        // Each nested Item is sized through computeMessageSize for field 6, one entry per list
        // element.
        for (int i = 0; i < this.items.size(); ++i) {
            size += AdListener.computeMessageSize(6, this.items.get(i));
        }
        if ((this.bitField0 & 0x00000020) == 0x00000020) {
            size += AdListener.computeInt32Size(7, this.level);
        }
        if ((this.bitField0 & 0x00000040) == 0x00000040) {
            Object ref = this.category;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.category = b;
            } else {
                b = (BaseListener) ref;
            }
            size += AdListener.computeBytesSize(8, b);
        }
        if ((this.bitField0 & 0x00000080) == 0x00000080) {
            Object ref = this.code;
            BaseListener b;
            if (ref instanceof String) {
                b = BaseListener.copyFromUtf8((String) ref);
                this.code = b;
            } else {
                b = (BaseListener) ref;
            }
            size += AdListener.computeBytesSize(9, b);
        }
        return this.memoizedSerializedSize = size;
    }


    /**
     * Reads one Profile from the stream through PARSER. The cast fails with ClassCastException if
     * PARSER has been replaced by something that is not a ChapterStreamReader.
     */
    public static Profile parseFrom(InputStream input)
            throws IOException {
        return (Profile) ((ChapterStreamReader) PARSER).parseFrom(input);
    }

    public int getLevel() {
        return this.level;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Assigns defaults without touching bitField0. items becomes the read-only empty list, which
     * the parser replaces before adding to it.
     */
    public final void initFields() {
        this.name = "";
        this.value = "";
        this.count = 0;
        this.description = "";
        this.enabled = false;
        this.items = Collections.emptyList();
        this.level = 0;
        this.category = "";
        this.code = "";
    }

    /**
     * Static setter used by Builder.clone; it returns the value it stored.
     */
    public static boolean setEnabled(Profile p, boolean b) {
        p.enabled = b;
        return b;
    }

    public int getCount() {
        return this.count;
    }


    /**
     * Mutable builder whose bit layout differs from Profile's. Here 0x20 marks items as the
     * builder's own mutable copy, and level, category and code use bits 0x40, 0x80 and 0x100
     * instead of 0x20, 0x40 and 0x80.
     */
    public static final class Builder extends DotExtras<Profile, Builder> implements ReaderTask {

        public int bitField0;
        public Object name = "";
        public Object value = "";
        public int count;
        public Object description = "";
        public boolean enabled;
        /**
         * Starts as the shared read-only empty list. Before appending, the list must be copied
         * into a new ArrayList and bit 0x20 set.
         */
        public List<Item> items = Collections.emptyList();

        public int level;

        public Object category = "";
        public Object code = "";

        /**
         * Copies this builder into a Profile, then merges that Profile's present fields into a
         * fresh Builder. Only fields whose bits are set carry over; for example, count 5 with bit
         * 0x4 clear comes back as 0.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            Builder builder = create();
            Profile nr = new Profile(this , null);
            // The builder's bits are read from this snapshot and rebuilt in Profile's layout in
            // to_bitField0_.
            int bitField0_ = this.bitField0;
            int to_bitField0_ = 0;

            if ((bitField0_ & 0x00000001) == 0x00000001) {
                to_bitField0_ |= 0x00000001;
            }
            // Values are copied even when their bit is clear; only the bit decides whether the
            // merge below keeps them.
            nr.name = this.name;
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                to_bitField0_ |= 0x00000002;
            }
            nr.value = this.value;
            if ((bitField0_ & 0x00000004) == 0x00000004) {
                to_bitField0_ |= 0x00000004;
            }
            nr.count = this.count;
            if ((bitField0_ & 0x00000008) == 0x00000008) {
                to_bitField0_ |= 0x00000008;
            }
            nr.description = this.description;
            if ((bitField0_ & 0x00000010) == 0x00000010) {
                to_bitField0_ |= 0x00000010;
            }
            setEnabled(nr, this.enabled);
            // The list is about to be shared with the Profile, so it is wrapped read-only and the
            // builder's 0x20 bit is cleared. A later append on this builder must copy the list
            // first.
            if ((this.bitField0 & 0x00000020) == 0x00000020) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= ~0x00000020;
            }
            nr.items = this.items;
            // Builder bit 0x40 (level) maps to Profile bit 0x20; category and code shift down one
            // bit in the same way.
            if ((bitField0_ & 0x00000040) == 0x00000040) {
                to_bitField0_ |= 0x00000020;
            }
            nr.level = this.level;
            if ((bitField0_ & 0x00000080) == 0x00000080) {
                to_bitField0_ |= 0x00000040;
            }
            nr.category = this.category;
            if ((bitField0_ & 0x00000100) == 0x00000100) {
                to_bitField0_ |= 0x00000080;
            }
            nr.code = this.code;


            // From here on the Profile reports presence in its own layout, which the merge reads.
            nr.bitField0 = to_bitField0_;
            if (nr != DEFAULT_INSTANCE){

                int res = nr.bitField0;
                boolean hasName = ((res & 0x00000001) == 0x00000001);
                if (hasName) {
                    builder.bitField0 |= 0x00000001;
                    builder.name = nr.name;
                }
                boolean hasValue = ((nr.bitField0 & 0x00000002) == 0x00000002);
                if (hasValue) {
                    builder.bitField0 |= 0x00000002;
                    builder.value = nr.value;
                }

                boolean hasCount = ((nr.bitField0 & 0x00000004) == 0x00000004);
                if (hasCount) {
                    int value = nr.getCount();
                    builder.bitField0 |= 0x00000004;
                    builder.count = value;
                }

                boolean hasDescription = ((nr.bitField0 & 0x00000008) == 0x00000008);
                if (hasDescription) {
                    builder.bitField0 |= 0x00000008;
                    builder.description = nr.description;
                }

                boolean hasEnabled = ((nr.bitField0 & 0x00000010) == 0x00000010);
                if (hasEnabled) {
                    boolean value = nr.isEnabled();
                    builder.bitField0 |= 0x00000010;
                    builder.enabled = value;
                }

                // Items merge by copy-on-write. An empty target takes the source list as it is,
                // with its flag cleared. A non-empty target is first copied into its own ArrayList
                // unless already flagged, and then appended to.
                if (!nr.items.isEmpty()) {
                    if (builder.items.isEmpty()) {
                        builder.items = nr.items;
                        builder.bitField0 &= ~0x00000020;
                    } else {
                        if ((builder.bitField0 & 0x00000020) != 0x00000020) {
                            builder.items = new ArrayList<Item>(builder.items);
                            builder.bitField0 |= 0x00000020;
                        }
                        builder.items.addAll(nr.items);
                    }

                }

                // Profile bit 0x20 for level maps back to builder bit 0x40; category and code
                // shift up one bit the same way.
                boolean hasLevel = ((nr.bitField0 & 0x00000020) == 0x00000020);
                if (hasLevel) {
                    int level = nr.getLevel();
                    builder.bitField0 |= 0x00000040;
                    builder.level = level;
                }

                boolean hasCategory = ((nr.bitField0 & 0x00000040) == 0x00000040);
                if (hasCategory) {
                    builder.bitField0 |= 0x00000080;
                    builder.category = nr.category;
                }

                boolean hasCode = ((nr.bitField0 & 0x00000080) == 0x00000080);
                if (hasCode) {
                    builder.bitField0 |= 0x00000100;
                    builder.code = nr.code;
                }
            }
            return builder ;
        }

        /**
         * Each new builder starts with empty text fields, zero numbers, the shared empty list and
         * no bits set.
         */
        public static Builder create() {
            return new Builder();
        }
    }
}
