/*
 * IOException raised with a fixed message when writing overflows a flat byte array.
 */
package reader.stream;

import java.io.IOException;

public class OutOfSpaceException extends IOException {

    public OutOfSpaceException() {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.");
    }
}
