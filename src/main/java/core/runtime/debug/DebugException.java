package core.runtime.debug;

/**
 * Thrown in debug builds only, where a caught fault should stop the app instead of being swallowed.
 */
public class DebugException extends RuntimeException {

    public DebugException(String message) {
        super(message);
    }

    public DebugException(String message, Throwable cause) {
        super(message, cause);
    }
}
