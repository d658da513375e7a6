package core.common.novel.data.proto;

/**
 * Thrown when a message is built before its required fields are set.
 */
public class MessageNotInitializedException extends RuntimeException {
    public MessageNotInitializedException() {
        super("Message was missing required fields.");
    }
}
