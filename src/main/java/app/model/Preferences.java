/*
 * Holds one parsed message with two text fields, a mode and a repeated list of Property messages,
 * read from a tag-driven stream and written back field by field. The parsing constructor sets bits
 * in bitField for each scalar field it reads, and writeTo, getSerializedSize and the has methods
 * check those same bits. Each text field holds either a String or a BaseListener and is swapped
 * between the two forms on demand. The encoded size is cached in memoizedSize, which writeTo fills
 * before writing.
 */
package app.model;

import reader.stream.AbstractMessage;
import reader.stream.ParseException2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.novel.sdk.wire.AdListener;
import app.novel.sdk.wire.BaseListener;
import app.novel.sdk.wire.DotExtras;
import app.novel.sdk.wire.CacheHolder;
import app.novel.sdk.wire.FontManager;
import app.novel.sdk.wire.Parser;
import app.reader.core.impl.QueryParserFactory;
import app.reader.core.impl.ReaderEngine;
import app.reader.core.impl.ReaderPlugin;
import app.reader.core.impl.ListResponseBuilder;

public final class Preferences extends AbstractMessage implements ReaderPlugin {
    /**
     * Presence bits: 1 for name, 2 for label, 4 for mode; items has no bit and is written whenever
     * it is non-empty.
     */
    public int bitField;
    /**
     * Either a String or a BaseListener: writeTo and getSerializedSize turn it into a
     * BaseListener, and getName turns it back into a String when the bytes are valid UTF-8.
     */
    public Object name;
    public Object label;
    public Mode mode;
    public List<Property> items;
    /**
     * -1 means not yet checked and 1 means initialized; isInitialized fills it.
     */
    public byte memoizedIsInitialized;
    /**
     * Stays -1 until getSerializedSize stores the encoded length.
     */
    public int memoizedSize;
    public static final Preferences defaultInstance = new Preferences();
    public static Parser<Preferences> parser = new QueryParserFactory();

    public Preferences() {
      // Both caches start at -1, so the first isInitialized and getSerializedSize calls compute
      // their values.
      this.memoizedIsInitialized = -1;
      this.memoizedSize = -1;
    }

    public Preferences(FontManager input, CacheHolder extensionRegistry, ReaderEngine unknownFields) throws ParseException2 {
  this.memoizedIsInitialized = -1;
  this.memoizedSize = -1;
  // Defaults are set first, so fields absent from the stream keep empty strings, ORGANIZED_REMOTE
  // and an empty list.
  initFields();

      // Local bit 8 records whether items has been replaced by a fresh mutable list during this
      // parse.
      int mutable_bitField0_ = 0;
        boolean done = false;
        while (!done) {
          try {
            try {
              // tag = (field number << 3) | wire type
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 marks the end of input.
                case 0:
                  done = true;
                  break;
                // 10 = 1<<3 | 2: field 1, length-delimited.
                case 10:
                  this.bitField |= 1;
                  this.name = input.readString();
                  break;
                case 18:
                  this.bitField |= 2;
                  this.label = input.readString();
                  break;
                case 24:
                  // 24 = 3<<3 | 0: field 3 as a varint; an enum number that fromNumber does not
                  // know gives null, and mode is then left unset with no presence bit.
                  Mode value = Mode.fromNumber(input.readEnum());
                  if (value != null) {
                    this.bitField |= 4;
                    this.mode = value;
                    break;
                  }
                  break;
                case 34:
                  // The first item replaces the shared empty list with an ArrayList; later items
                  // append to it, so repeated entries accumulate in stream order.
                  if (!((mutable_bitField0_ & 8) == 8)) {
                    this.items = new ArrayList();
                    mutable_bitField0_ |= 8;
                  }
                  this.items.add(input.readMessage(Property.PARSER, extensionRegistry));
                  break;
                default:
                  // Unrecognized tags are skipped; if skipField returns false, parsing stops as it
                  // does at end of input.
                  if (!input.skipField(tag)) {
                    done = true;
                    break;
                  } else {
                    break;
                  }
              }
            } catch (ParseException2 e) {
              throw e;
            } catch (IOException e2) {
              // Other I/O failures are rethrown as ParseException2 carrying the same message.
              throw new ParseException2(e2.getMessage());
            }
          } catch (Throwable th) {
            // Even on failure, the partly filled list is made unmodifiable before the exception
            // propagates.
            if ((mutable_bitField0_ & 8) == 8) {
              this.items = Collections.unmodifiableList(this.items);
            }
            throw th;
          }
        }
        // After a normal end, items becomes unmodifiable; if no item was read, it stays the empty
        // list from initFields.
        if ((mutable_bitField0_ & 8) == 8) {
            this.items = Collections.unmodifiableList(this.items);
        }
    }

    public static ListResponseBuilder newBuilder() {
        return ListResponseBuilder.init();
    }

    public final void initFields() {
      this.name = "";
      this.label = "";
      this.mode = Mode.ORGANIZED_REMOTE;
      this.items = Collections.emptyList();
    }

    @Override
    public void writeTo(AdListener output) throws IOException {
      // Fills memoizedSize before any bytes are written.
      getSerializedSize();
      if ((this.bitField & 1) == 1) {
        Object ref = this.name;
        // The text is encoded once and the encoded form is stored back, so later size and write
        // calls reuse it.
        BaseListener bs = ref instanceof String ? BaseListener.copyFromUtf8((String) ref) : (BaseListener) ref;
        this.name = bs;
        output.writeBytes(1, bs);
      }
      if ((this.bitField & 2) == 2) {
        Object ref2 = this.label;
        BaseListener bs2 = ref2 instanceof String ? BaseListener.copyFromUtf8((String) ref2) : (BaseListener) ref2;
        this.label = bs2;
        output.writeBytes(2, bs2);
      }
      if ((this.bitField & 4) == 4) {
        output.writeEnum(3, this.mode.value);
      }
      // Each item is written under field 4 in list order, with no presence check.
      for (int i = 0; i < this.items.size(); i++) {
        output.writeMessage(4, this.items.get(i));
      }
    }

   @Override
   public int getSerializedSize() {
      int size = this.memoizedSize;
      // Once computed, the size is returned from the cache without being recomputed.
      if (size != -1) {
          return size;
      }
      int size2 = 0;
      if ((this.bitField & 1) == 1) {
          Object ref = this.name;
          BaseListener bs = ref instanceof String ? BaseListener.copyFromUtf8((String) ref) : (BaseListener) ref;
          this.name = bs;
          size2 = AdListener.computeBytesSize(1, bs) + 0;
      }
      if ((this.bitField & 2) == 2) {
          Object ref2 = this.label;
          BaseListener bs2 = ref2 instanceof String ? BaseListener.copyFromUtf8((String) ref2) : (BaseListener) ref2;
          this.label = bs2;
          size2 += AdListener.computeBytesSize(2, bs2);
      }
      if ((this.bitField & 4) == 4) {
          size2 += AdListener.computeEnumSize(3, this.mode.value);
      }
      for (int i = 0; i < this.items.size(); i++) {
          size2 += AdListener.computeMessageSize(4, this.items.get(i));
      }
      this.memoizedSize = size2;
      return size2;
  }

    /**
     * Only the two caches are set here; name, label, mode and items are not assigned in this
     * constructor.
     */
    public Preferences(DotExtras builder, ReaderEngine unknownFields) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSize = -1;
    }

    @Override
    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      boolean initialized = true;
      // A cached 1 gives true and any other cached value gives false; with no cached value, the
      // message is marked initialized.
      if (isInitialized != -1) {
        if (isInitialized != 1) {
          initialized = false;
        }
        return initialized;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    public String getName() {
      Object ref = this.name;
      if (ref instanceof String) {
        return (String) ref;
      }
      BaseListener bs = (BaseListener) ref;
      String s = bs.toStringUtf8();
      // The decoded String replaces the bytes only if they are valid UTF-8, so invalid input is
      // decoded again on each call.
      if (bs.isValidUtf8()) {
        this.name = s;
      }
      return s;
    }

    public String getLabel() {
      Object ref = this.label;
      if (ref instanceof String) {
        return (String) ref;
      }
      BaseListener bs = (BaseListener) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        this.label = s;
      }
      return s;
    }

    public boolean hasName() {
      return (this.bitField & 1) == 1;
    }

    public boolean hasLabel() {
      return (this.bitField & 2) == 2;
    }

    public boolean hasMode() {
      return (this.bitField & 4) == 4;
    }

    static {
    // The shared default instance gets the same defaults as initFields, because the no-argument
    // constructor sets none.
    defaultInstance.name = "";
    defaultInstance.label = "";
    defaultInstance.mode = Mode.ORGANIZED_REMOTE;
    defaultInstance.items = Collections.emptyList();
  }
}
