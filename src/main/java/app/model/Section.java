/*
 * Holds one message with name, title, mode and enabled fields plus a repeated list of nested Link
 * messages, and moves it to and from a tagged binary stream. The parsing constructor sets a
 * presenceBits entry for each scalar field it reads. It collects links into an ArrayList and wraps
 * the list as unmodifiable, both when parsing ends normally and when it fails. writeTo emits the
 * scalar fields only when their bit is set, writes enabled as a raw tag plus one byte, and then
 * writes every Link as field 5. getSerializedSize mirrors that layout and caches the total.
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
import app.novel.sdk.wire.CacheHolder;
import app.novel.sdk.wire.DotExtras;
import app.novel.sdk.wire.FontManager;
import app.novel.sdk.wire.Parser;
import app.novel.sdk.wire.SpHelper;
import app.reader.core.impl.ChapterParserFactory;
import app.reader.core.impl.PlaylistBuilder;
import app.reader.core.impl.ReaderComponent;
import app.reader.core.impl.ReaderEventMarker;

public final class Section extends AbstractMessage implements ReaderEventMarker
{
    /**
     * Parser for Section messages; nested links are read with Link.PARSER instead.
     */
    public static Parser<Section> PARSER = new ChapterParserFactory();
    /**
     * Shared instance with default fields, no presence bits and an empty links list, so it
     * serializes to nothing.
     */
    public static final Section DEFAULT_INSTANCE = new Section();
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    /**
     * One bit per scalar field: 1 name, 2 title, 4 mode, 8 enabled. links has no bit; its size
     * decides what is written.
     */
    public int presenceBits;
    public Object name;
    public Object title;
    public Mode mode;
    public boolean enabled;
    /**
     * After parsing this is either the immutable empty list from initFields or an unmodifiable
     * wrapper around the parsed entries.
     */
    public List<Link> links;

    static
    {
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Builder-based constructor; it does not call initFields itself.
     */
    public Section(DotExtras builder, ReaderComponent component)
    {
        super(builder);
    }

    public Section()
    {
    }

    /**
     * Reads tags until tag 0 arrives or skipField declines a tag. Each tag is field number*8 +
     * wire type, so 42 = 5*8+2 is one length-delimited Link entry. Repeated scalar tags overwrite
     * earlier values, while each field-5 tag appends one more link. component is not used here.
     */
    public Section(FontManager input, CacheHolder registry, ReaderComponent component) throws ParseException2
    {
        initFields();
        boolean done = false;
        // Local flag: bit 16 means links has been replaced by a mutable ArrayList during this
        // parse.
        int mutableBits = 0;

        while (!done)
        {
            try
            {
                try
                {
                    int tag = input.readTag();

                    switch (tag)
                    {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            presenceBits |= 1;
                            name = input.readBytes();
                            break;
                        case 18:
                            presenceBits |= 2;
                            title = input.readBytes();
                            break;
                        case 24:
                            // Field 3 as a varint (3*8+0 = 24). If fromValue finds no Mode, the
                            // number is dropped, and mode and bit 4 stay unchanged.
                            Mode modeValue = Mode.fromValue(input.readInt32());

                            if (modeValue != null)
                            {
                                presenceBits |= 4;
                                mode = modeValue;
                            }

                            break;
                        case 32:
                            presenceBits |= 8;
                            // Field 4 as a varint boolean (4*8+0 = 32).
                            enabled = input.readBool();
                            break;
                        case 42:

                            // initFields left an immutable empty list, so the first link must
                            // allocate an ArrayList before anything can be added.
                            if ( (mutableBits & 0x10) != 16)
                            {
                                links = new ArrayList<Link>();
                                mutableBits |= 16;
                            }

                            // registry is passed through to the nested Link parse.
                            links.add(input.readMessage(Link.PARSER, registry));
                            break;
                        // Unknown tags are skipped. When skipField returns false, done is set and
                        // parsing stops without an error.
                        default:
                            if (input.skipField(tag))
                            {
                                break;
                            }

                            done = true;
                    }
                }
                catch (ParseException2 e)
                {
                    // Parse errors pass through unchanged, and IO errors are rewrapped; the outer
                    // catch then still freezes links.
                    throw e;
                }
                catch (IOException e)
                {
                    throw new ParseException2(e.getMessage());
                }
            }
            catch (Throwable e)
            {
                // Freeze the parsed links before propagating the failure
                if ( (mutableBits & 0x10) == 16)
                {
                    links = Collections.unmodifiableList(links);
                }

                throw e;
            }
        }

        // A normal finish freezes the list too. With no links, the immutable emptyList from
        // initFields is kept.
        if ( (mutableBits & 0x10) == 16)
        {
            links = Collections.unmodifiableList(links);
        }
    }

    /**
     * Creates a builder for this message
     *
     * @return Builder
     */
    public static PlaylistBuilder getDescriptor()
    {
        // Returns a new PlaylistBuilder.
        return PlaylistBuilder.init();
    }

    /**
     * Assigns enabled directly and returns it. presenceBits and memoizedSerializedSize are left
     * unchanged, so whether enabled is written still depends on bit 8.
     */
    public static boolean setEnabled(Section section, boolean enabled)
    {
        section.enabled = enabled;
        return enabled;
    }

    public final void initFields()
    {
        // Defaults only; presenceBits is not changed, so none of these values is written.
        name = "";
        title = "";
        mode = Mode.ORGANIZED_REMOTE;
        enabled = false;
        links = Collections.emptyList();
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
        // Computing the size first caches it and converts name and title to bytes before they are
        // written.
        getSerializedSize();

        if ((presenceBits & 1) == 1)
        {
            BaseListener nameBytes;

            if (name instanceof String)
            {
                nameBytes = BaseListener.copyFromUtf8((String) name);
                // The encoded bytes replace the String, so later calls skip re-encoding.
                name = nameBytes;
            }
            else
            {
                nameBytes = (BaseListener) name;
            }

            output.writeBytes(1, nameBytes);
        }

        if ((presenceBits & 2) == 2)
        {
            BaseListener titleBytes;

            if (title instanceof String)
            {
                titleBytes = BaseListener.copyFromUtf8((String) title);
                title = titleBytes;
            }
            else
            {
                titleBytes = (BaseListener) title;
            }

            output.writeBytes(2, titleBytes);
        }

        if ((presenceBits & 4) == 4)
        {
            // Writes mode.value as the enum number for field 3.
            output.writeEnum(3, mode.value);
        }

        if ((presenceBits & 8) == 8)
        {
            // The tag for field 4 with wire type 0 is followed by one raw byte, 1 for true and 0
            // for false.
            output.writeRawVarint32(SpHelper.makeTag(4, 0));
            byte enabledValue;

            if (enabled)
            {
                enabledValue = 1;
            }
            else
            {
                enabledValue = 0;
            }

            output.writeRawByte(enabledValue);
        }

        // Each link is written as field 5 in list order after the scalar fields; an empty list
        // adds nothing.
        for (int i = 0; i < links.size(); ++i)
        {
            output.writeMessage(5, links.get(i));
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
            int total;

            // The total starts from name's size when bit 1 is set, and from 0 otherwise.
            if ((presenceBits & 1) == 1)
            {
                BaseListener nameBytes;

                if (name instanceof String)
                {
                    nameBytes = BaseListener.copyFromUtf8((String) name);
                    name = nameBytes;
                }
                else
                {
                    nameBytes = (BaseListener) name;
                }

                total = AdListener.computeBytesSize(1, nameBytes) + 0;
            }
            else
            {
                total = 0;
            }

            if ((presenceBits & 2) == 2)
            {
                BaseListener titleBytes;

                if (title instanceof String)
                {
                    titleBytes = BaseListener.copyFromUtf8((String) title);
                    title = titleBytes;
                }
                else
                {
                    titleBytes = (BaseListener) title;
                }

                total += AdListener.computeBytesSize(2, titleBytes);
            }

            if ((presenceBits & 4) == 4)
            {
                total += AdListener.computeEnumSize(3, mode.value);
            }

            if ((presenceBits & 8) == 8)
            {
                // Tag size plus the single byte that writeTo emits for the boolean.
                total += AdListener.computeTagSize(4) + 1;
            }

            // Adds each link's encoded size under field 5, matching the loop in writeTo.
            for (int i = 0; i < links.size(); ++i)
            {
                total += AdListener.computeMessageSize(5, links.get(i));
            }

            // Nothing in this class sets the cached size back to -1, including setEnabled.
            memoizedSerializedSize = total;
            return total;
        }
    }

    /**
     * Gets the Name
     *
     * @return value
     */
    public String getName()
    {
        //If Object is a String, return as is
        if (name instanceof String)
        {
            return (String) name;
        }
        else
        {
            // Reached when name holds bytes, either from parsing or from an earlier serialization.
            BaseListener bytes = (BaseListener) name;
            String text = bytes.toStringUtf8();
            //Caches the decoded value only when the bytes
            //are valid UTF-8
            if (bytes.isValidUtf8())
            {
                name = text;
            }

            return text;
        }
    }

    /**
     * Gets the hasName
     *
     * @return Has Name
     */
    public boolean hasName()
    {
        return (presenceBits & 1) == 1;
    }

    /**
     * Gets the Title
     *
     * @return value
     */
    public String getTitle()
    {
        // Same lazy decoding as getName. Bytes that are not valid UTF-8 are decoded again on each
        // call.
        if (title instanceof String)
        {
            return (String) title;
        }
        else
        {
            BaseListener bytes = (BaseListener) title;
            String text = bytes.toStringUtf8();

            if (bytes.isValidUtf8())
            {
                title = text;
            }

            return text;
        }
    }

    /**
     * Gets the hasTitle
     *
     * @return Has Title
     */
    public boolean hasTitle()
    {
        return (presenceBits & 2) == 2;
    }

    /**
     * Gets the hasMode
     *
     * @return Has mode
     */
    public boolean hasMode()
    {
        return (presenceBits & 4) == 4;
    }

    /**
     * Gets the enabled
     *
     * @return enabled
     */
    public boolean getEnabled()
    {
        // Returns false both when field 4 was absent and when it was read as false; hasEnabled
        // tells these cases apart.
        return enabled;
    }

    /**
     * Gets the hasEnabled
     *
     * @return Has Enabled
     */
    public boolean hasEnabled()
    {
        return (presenceBits & 8) == 8;
    }
}
