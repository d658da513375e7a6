/*
 * Holds one message with six optional fields (label, description, url, mode, version and priority)
 * and moves it to and from a tagged binary stream. The FontManager constructor first applies
 * initFields defaults, then reads tags and records each field it sees in presenceBits. writeTo and
 * getSerializedSize emit only the fields whose bit is set. label, description, url and version are
 * stored as Object and switch between String and BaseListener bytes: serialization turns a String
 * into bytes and keeps the bytes, while the getters decode the bytes and keep the String only when
 * it is valid UTF-8.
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
import app.reader.core.impl.ListParserFactory;
import app.reader.core.impl.ReaderComponent;
import app.reader.core.impl.ReaderRequestBuilder;
import app.reader.core.impl.ReaderServiceExt;

public  final class Link extends AbstractMessage implements ReaderServiceExt
{
    /**
     * Parser for nested Link values; Section hands it to readMessage for each entry of its links
     * list.
     */
    public static Parser<Link> PARSER = new ListParserFactory();
    /**
     * Shared instance whose fields get default values in the static block below. Its presenceBits
     * stays 0, so nothing is written when it is serialized.
     */
    public static final Link DEFAULT_INSTANCE = new Link();
    /**
     * -1 means not yet checked; isInitialized replaces it with 1 on its first call.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; once getSerializedSize stores a total here, later calls return it
     * without recomputing.
     */
    public int memoizedSerializedSize = -1;
    /**
     * One bit per field: 1 label, 2 description, 4 url, 8 mode, 16 version, 32 priority. Only the
     * parsing constructor sets these bits.
     */
    public int presenceBits;
    /**
     * Holds either a String or BaseListener bytes, as do description, url and version; code
     * reading these fields checks which one with instanceof.
     */
    public Object label;
    public Object description;
    public Object url;
    public Mode mode;
    public Object version;
    public int priority;

    static
    {
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Builder-based constructor; it does not call initFields itself.
     */
    public Link(DotExtras builder, ReaderComponent component)
    {
        super(builder);
    }

    public Link()
    {
    }

    /**
     * Reads fields until tag 0 arrives or skipField declines a tag. Each tag packs the field
     * number and the wire type as number*8+type, so 26 = 3*8+2 is field 3 (url) as
     * length-delimited bytes and 48 = 6*8+0 is field 6 (priority) as a varint. A repeated tag
     * overwrites the earlier value. registry and component are not used here.
     */
    public Link(FontManager input, CacheHolder registry, ReaderComponent component) throws ParseException2
    {
        // Defaults are set before reading, so fields that are missing from the input keep their
        // default values instead of null.
        initFields();
        boolean done = false;

        while (!done)
        {
            try
            {
                int tag = input.readTag();

                switch (tag)
                {
                    // Tag 0 ends the message.
                    case 0:
                        done = true;
                        break;
                    case 10:
                        presenceBits |= 1;
                        // The value stays as raw bytes here; getLabel decodes it only when asked.
                        label = input.readBytes();
                        break;
                    case 18:
                        presenceBits |= 2;
                        description = input.readBytes();
                        break;
                    case 26:
                        presenceBits |= 4;
                        url = input.readBytes();
                        break;
                    case 32:
                        // Field 4 as a varint (4*8+0 = 32).
                        Mode modeValue = Mode.fromValue(input.readInt32());

                        // Unknown enum values are dropped
                        if (modeValue != null)
                        {
                            presenceBits |= 8;
                            mode = modeValue;
                        }

                        break;
                    case 42:
                        presenceBits |= 16;
                        version = input.readBytes();
                        break;
                    case 48:
                        presenceBits |= 32;
                        priority = input.readInt32();
                        break;
                    // Unknown tags are skipped. When skipField returns false, parsing stops
                    // without an error.
                    default:
                        if (!input.skipField(tag))
                        {
                            done = true;
                        }
                }
            }
            catch (ParseException2 e)
            {
                // Parse errors pass through unchanged, and other IO errors are rewrapped, so
                // callers handle only ParseException2.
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
    public static ReaderRequestBuilder getDefaultInstance()
    {
        // Returns a fresh ReaderRequestBuilder, not DEFAULT_INSTANCE.
        return ReaderRequestBuilder.newBuilder();
    }

    /**
     * Sets default values without touching presenceBits, so these defaults are not marked present
     * and writeTo does not emit them.
     */
    public final void initFields()
    {
        label = "";
        description = "";
        url = "";
        mode = Mode.ORGANIZED_REMOTE;
        version = "1";
        priority = 0;
    }

    @Override
    public final boolean isInitialized()
    {
        // The first call stores 1 and returns true. Later calls answer from the cached byte, which
        // gives false only if memoizedIsInitialized has been set to a value other than 1.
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
        // Computing the size first caches it and turns String fields into bytes, so the writes
        // below reuse the stored bytes.
        getSerializedSize();

        // Fields are written in field-number order, 1 to 6, and each one only when its presence
        // bit is set.
        if ((presenceBits & 1) == 1)
        {
            BaseListener labelBytes;

            if (label instanceof String)
            {
                labelBytes = BaseListener.copyFromUtf8((String) label);
                // The encoded bytes replace the String, so later size calls and writes skip
                // re-encoding.
                label = labelBytes;
            }
            else
            {
                labelBytes = (BaseListener) label;
            }

            output.writeBytes(1, labelBytes);
        }

        if ((presenceBits & 2) == 2)
        {
            BaseListener descriptionBytes;

            if (description instanceof String)
            {
                descriptionBytes = BaseListener.copyFromUtf8((String) description);
                description = descriptionBytes;
            }
            else
            {
                descriptionBytes = (BaseListener) description;
            }

            output.writeBytes(2, descriptionBytes);
        }

        if ((presenceBits & 4) == 4)
        {
            BaseListener urlBytes;

            if (url instanceof String)
            {
                urlBytes = BaseListener.copyFromUtf8((String) url);
                url = urlBytes;
            }
            else
            {
                urlBytes = (BaseListener) url;
            }

            output.writeBytes(3, urlBytes);
        }

        if ((presenceBits & 8) == 8)
        {
            // Writes mode.value as the enum number for field 4.
            output.writeEnum(4, mode.value);
        }

        if ((presenceBits & 16) == 16)
        {
            BaseListener versionBytes;

            if (version instanceof String)
            {
                versionBytes = BaseListener.copyFromUtf8((String) version);
                version = versionBytes;
            }
            else
            {
                versionBytes = (BaseListener) version;
            }

            output.writeBytes(5, versionBytes);
        }

        if ((presenceBits & 32) == 32)
        {
            // Field 6 is written as int32 even when priority is 0, as long as bit 32 is set.
            output.writeInt32(6, priority);
        }
    }

    @Override
    public int getSerializedSize()
    {
        // A cached size is returned as is.
        int size = memoizedSerializedSize;

        if (size != -1)
        {
            return size;
        }
        else
        {
            int total = 0;

            // Example: with only label and priority present (bits 1|32 = 33), only those two field
            // sizes are added up.
            if ((presenceBits & 1) == 1)
            {
                BaseListener labelBytes;

                if (label instanceof String)
                {
                    labelBytes = BaseListener.copyFromUtf8((String) label);
                    label = labelBytes;
                }
                else
                {
                    labelBytes = (BaseListener) label;
                }

                // The first present field starts the total; the later fields add to it.
                total = 0 + AdListener.computeBytesSize(1, labelBytes);
            }

            if ((presenceBits & 2) == 2)
            {
                BaseListener descriptionBytes;

                if (description instanceof String)
                {
                    descriptionBytes = BaseListener.copyFromUtf8((String) description);
                    description = descriptionBytes;
                }
                else
                {
                    descriptionBytes = (BaseListener) description;
                }

                total += AdListener.computeBytesSize(2, descriptionBytes);
            }

            if ((presenceBits & 4) == 4)
            {
                BaseListener urlBytes;

                if (url instanceof String)
                {
                    urlBytes = BaseListener.copyFromUtf8((String) url);
                    url = urlBytes;
                }
                else
                {
                    urlBytes = (BaseListener) url;
                }

                total += AdListener.computeBytesSize(3, urlBytes);
            }

            if ((presenceBits & 8) == 8)
            {
                total += AdListener.computeEnumSize(4, mode.value);
            }

            if ((presenceBits & 16) == 16)
            {
                BaseListener versionBytes;

                if (version instanceof String)
                {
                    versionBytes = BaseListener.copyFromUtf8((String) version);
                    version = versionBytes;
                }
                else
                {
                    versionBytes = (BaseListener) version;
                }

                total += AdListener.computeBytesSize(5, versionBytes);
            }

            if ((presenceBits & 32) == 32)
            {
                total += AdListener.computeInt32Size(6, priority);
            }

            // The total stays cached, because nothing in this class sets it back to -1.
            memoizedSerializedSize = total;
            return total;
        }
    }

    /**
     * Gets the Label
     *
     * @return value
     */
    public String getLabel()
    {
        //If Object is a String, return as is
        if (label instanceof String)
        {
            return (String) label;
        }
        else
        {
            // Reached when label holds bytes, either from parsing or from an earlier
            // serialization.
            BaseListener bytes = (BaseListener) label;
            String text = bytes.toStringUtf8();

            //Caches the decoded value only when the bytes
            //are valid UTF-8
            if (bytes.isValidUtf8())
            {
                label = text;
            }

            return text;
        }
    }

    /**
     * Gets the hasLabel
     *
     * @return Has Label
     */
    public boolean hasLabel()
    {
        return (presenceBits & 1) == 1;
    }

    /**
     * Gets the Description
     *
     * @return value
     */
    public String getDescription()
    {
        // Same lazy decoding as getLabel. Bytes that are not valid UTF-8 stay stored as bytes, so
        // they are decoded again on every call.
        if (description instanceof String)
        {
            return (String) description;
        }
        else
        {
            BaseListener bytes = (BaseListener) description;
            String text = bytes.toStringUtf8();

            if (bytes.isValidUtf8())
            {
                description = text;
            }

            return text;
        }
    }

    /**
     * Gets the hasDescription
     *
     * @return Has Description
     */
    public boolean hasDescription()
    {
        return (presenceBits & 2) == 2;
    }

    /**
     * Gets the Url
     *
     * @return value
     */
    public String getUrl()
    {
        // Returns the empty-string default when url was never read.
        if (url instanceof String)
        {
            return (String) url;
        }
        else
        {
            BaseListener bytes = (BaseListener) url;
            String text = bytes.toStringUtf8();

            if (bytes.isValidUtf8())
            {
                url = text;
            }

            return text;
        }
    }

    /**
     * Gets the hasUrl
     *
     * @return Has Url
     */
    public boolean hasUrl()
    {
        return (presenceBits & 4) == 4;
    }

    /**
     * Gets the hasMode
     *
     * @return Has mode
     */
    public boolean hasMode()
    {
        return (presenceBits & 8) == 8;
    }

    /**
     * Gets the priority
     *
     * @return priority
     */
    public int getPriority()
    {
        // Returns the default 0 when field 6 was never read; bit 32 in presenceBits tells that
        // case apart from an explicit 0.
        return priority;
    }
}
