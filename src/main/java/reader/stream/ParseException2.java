package reader.stream;

import java.io.IOException;

/**
 * Signals that the bytes being parsed are not a valid message.
 */
public class ParseException2 extends IOException {

    public ParseException2(String description) {
        super(description);
    }

    /** A varint ran past ten bytes. */
    public static ParseException2 malformedVarint() {
        return new ParseException2("CodedInputStream encountered a malformed varint.");
    }
}
