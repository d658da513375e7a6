package app.novel.sdk.wire;

/**
 * Thrown when a builder builds a message whose required fields are not all set.
 */
public class UninitializedMessageException extends RuntimeException {

    public UninitializedMessageException() {
        super("Message was missing required fields.");
    }
}
