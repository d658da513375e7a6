/*
 * Holds one message with five optional fields (index, count, key, value and type) and moves it to
 * and from a tagged binary stream. The FontManager constructor applies initFields defaults and
 * then records each field it reads in presenceBits. getSerializedSize and writeTo emit only the
 * fields marked present. key and value are stored as Object and switch between String and
 * BaseListener bytes: serialization turns a String into bytes, and the getters decode the bytes
 * and keep the String only when it is valid UTF-8. Size and initialization results are cached in
 * the two memoized fields.
 */
package app.model;

import reader.stream.AbstractMessage;
import reader.stream.ParseException2;

import java.io.IOException;

import app.novel.sdk.wire.AdListener;
import app.novel.sdk.wire.BaseListener;
import app.novel.sdk.wire.CacheHolder;
import app.novel.sdk.wire.DotExtras;
import app.novel.sdk.wire.FontManager;
import app.novel.sdk.wire.Parser;
import app.reader.core.impl.ContentParserFactory;
import app.reader.core.impl.PropertyOrBuilder;
import app.reader.core.impl.ReaderEngine;
import app.reader.core.impl.ResponseBuilder;

public final class Property extends AbstractMessage implements PropertyOrBuilder
{
    /**
     * Parser used to read Property messages from a stream.
     */
    public static Parser<Property> PARSER = new ContentParserFactory();
    /**
     * Shared instance with default fields and no presence bits, so it serializes to nothing.
     */
    public static final Property DEFAULT_INSTANCE = new Property();
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    /**
     * One bit per field: 1 index, 2 count, 4 key, 8 value, 16 type. Only the parsing constructor
     * sets these bits.
     */
    public int presenceBits;
    public int index;
    public int count;
    /**
     * key and value each hold either a String or BaseListener bytes.
     */
    public Object key;
    public Object value;
    public Mode type;

    static
    {
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Builder-based constructor; it does not call initFields itself.
     */
    public Property(DotExtras builder, ReaderEngine engine)
    {
        super(builder);
    }

    public Property()
    {
    }

    /**
     * Reads tags until tag 0 arrives or skipField declines a tag. Each tag is the field number
     * times 8 plus the wire type: 8 = 1*8+0 is index as a varint, and 34 = 4*8+2 is value as
     * length-delimited bytes. A repeated tag overwrites the earlier value. registry and engine are
     * not used here.
     */
    public Property(FontManager input, CacheHolder registry, ReaderEngine engine) throws ParseException2
    {
        // Defaults are applied first, so fields absent from the input keep non-null default
        // values.
        initFields();
        boolean done = false;

        while (!done)
        {
            try
            {
                int tag = input.readTag();

                switch (tag)
                {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        presenceBits |= 1;
                        index = input.readInt32();
                        break;
                    case 16:
                        presenceBits |= 2;
                        count = input.readInt32();
                        break;
                    case 26:
                        presenceBits |= 4;
                        // Kept as raw bytes; getKey decodes them when called.
                        key = input.readBytes();
                        break;
                    case 34:
                        presenceBits |= 8;
                        value = input.readBytes();
                        break;
                    case 40:
                        // Field 5 as a varint (5*8+0 = 40). If fromValue finds no Mode, the number
                        // is discarded: type keeps its default and bit 16 stays clear.
                        Mode propertyType = Mode.fromValue(input.readInt32());

                        if (propertyType != null)
                        {
                            presenceBits |= 16;
                            type = propertyType;
                        }

                        break;
                    // Unknown tags are skipped. A false return from skipField ends parsing without
                    // an error.
                    default:
                        if (!input.skipField(tag))
                        {
                            done = true;
                        }
                }
            }
            catch (ParseException2 e)
            {
                // Parse errors pass through unchanged, and other IO errors are rewrapped as
                // ParseException2.
                throw e;
            }
            catch (IOException e)
            {
                throw new ParseException2(e.getMessage());
            }
        }
    }

    /**
     * Creates a builder for this message
     *
     * @return Builder
     */
    public static ResponseBuilder getDescriptor()
    {
        // Returns a new ResponseBuilder.
        return ResponseBuilder.newBuilder();
    }

    /**
     * Sets defaults only; presenceBits is not touched, so these values are not written out.
     */
    public final void initFields()
    {
        index = 0;
        count = 0;
        key = "";
        value = "";
        type = Mode.ORGANIZED_REMOTE;
    }

    @Override
    public final boolean isInitialized()
    {
        // The first call stores 1 and returns true; later calls read the cached byte.
        byte isInitialized = memoizedIsInitialized;
        boolean result;

        if (isInitialized != -1)
        {
            if (isInitialized == 1)
            {
                result = true;
            }
            else
            {
                result = false;
            }

            return result;
        }
        else
        {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public void writeTo(AdListener output) throws IOException
    {
        // Computing the size first caches it and converts key and value to bytes, so the writes
        // below reuse those bytes.
        getSerializedSize();

        if ((presenceBits & 1) == 1)
        {
            // Fields are written in order 1 to 5, each only when its bit is set.
            output.writeInt32(1, index);
        }

        if ((presenceBits & 2) == 2)
        {
            output.writeInt32(2, count);
        }

        if ((presenceBits & 4) == 4)
        {
            BaseListener keyBytes;

            if (key instanceof String)
            {
                keyBytes = BaseListener.copyFromUtf8((String) key);
                // The encoded bytes replace the String, so encoding happens once per field.
                key = keyBytes;
            }
            else
            {
                keyBytes = (BaseListener) key;
            }

            output.writeBytes(3, keyBytes);
        }

        if ((presenceBits & 8) == 8)
        {
            BaseListener valueBytes;

            if (value instanceof String)
            {
                valueBytes = BaseListener.copyFromUtf8((String) value);
                value = valueBytes;
            }
            else
            {
                valueBytes = (BaseListener) value;
            }

            output.writeBytes(4, valueBytes);
        }

        if ((presenceBits & 16) == 16)
        {
            // Writes type.value as the enum number for field 5.
            output.writeEnum(5, type.value);
        }

    }

    @Override
    public int getSerializedSize()
    {
        int size = memoizedSerializedSize;

        if (size != -1)
        {
            // Returns the size cached by an earlier call.
            return size;
        }
        else
        {
            int total = 0;

            if ((presenceBits & 1) == 1)
            {
                // The first present field starts the total. Example: with only count and type
                // present (bits 2|16 = 18), just those two sizes are added.
                total = 0 + AdListener.computeInt32Size(1, index);
            }

            if ((presenceBits & 2) == 2)
            {
                total += AdListener.computeInt32Size(2, count);
            }

            if ((presenceBits & 4) == 4)
            {
                BaseListener keyBytes;

                if (key instanceof String)
                {
                    keyBytes = BaseListener.copyFromUtf8((String) key);
                    key = keyBytes;
                }
                else
                {
                    keyBytes = (BaseListener) key;
                }

                total += AdListener.computeBytesSize(3, keyBytes);
            }

            if ((presenceBits & 8) == 8)
            {
                BaseListener valueBytes;

                if (value instanceof String)
                {
                    valueBytes = BaseListener.copyFromUtf8((String) value);
                    value = valueBytes;
                }
                else
                {
                    valueBytes = (BaseListener) value;
                }

                total += AdListener.computeBytesSize(4, valueBytes);
            }

            if ((presenceBits & 16) == 16)
            {
                total += AdListener.computeEnumSize(5, type.value);
            }

            // Nothing in this class sets the cached size back to -1.
            memoizedSerializedSize = total;
            return total;
        }
    }

    /**
     * Gets the hasIndex
     *
     * @return Has Index
     */
    public boolean hasIndex()
    {
        return (presenceBits & 1) == 1;
    }

    /**
     * Gets the hasCount
     *
     * @return Has Count
     */
    public boolean hasCount()
    {
        return (presenceBits & 2) == 2;
    }

    /**
     * Gets the key
     *
     * @return key
     */
    public String getKey()
    {
        if (key instanceof String)
        {
            return (String) key;
        }
        else
        {
            // Reached when key holds bytes. The decoded String replaces them only when they are
            // valid UTF-8, so invalid bytes are decoded again on each call.
            BaseListener bytes = (BaseListener) key;
            String text = bytes.toStringUtf8();

            if (bytes.isValidUtf8())
            {
                key = text;
            }

            return text;
        }
    }

    /**
     * Gets the hasKey
     *
     * @return Has Key
     */
    public boolean hasKey()
    {
        return (presenceBits & 4) == 4;
    }

    /**
     * Gets the value
     *
     * @return value
     */
    public String getValue()
    {
        if (value instanceof String)
        {
            return (String) value;
        }
        else
        {
            // Same lazy decoding as getKey, applied to value.
            BaseListener bytes = (BaseListener) value;
            String text = bytes.toStringUtf8();

            if (bytes.isValidUtf8())
            {
                value = text;
            }

            return text;
        }
    }

    /**
     * Gets the hasValue
     *
     * @return Has Value
     */
    public boolean hasValue()
    {
        return (presenceBits & 8) == 8;
    }

    /**
     * Gets the type
     *
     * @return type
     */
    public Mode getType()
    {
        // Returns ORGANIZED_REMOTE when field 5 was never read or held a number that Mode does not
        // know; hasType tells these cases apart from an explicit value.
        return type;
    }

    /**
     * Gets the hasType
     *
     * @return Has type
     */
    public boolean hasType()
    {
        return (presenceBits & 16) == 16;
    }
}
