package app.host.core.model;

/**
 * What the host made of an activity result: nothing until a handler sets it. A payment's result
 * is a success with the host's code (0 paid) and message.
 */
public class ActivityResultInfo {

    private boolean success;
    private int code;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
