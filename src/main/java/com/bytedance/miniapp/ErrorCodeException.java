/*
 * An IOException that carries a numeric error code and puts it at the front of its message.
 */
package com.bytedance.miniapp;

import java.io.IOException;

public class ErrorCodeException extends IOException {

    public final int errorCode;

    public ErrorCodeException(String message, int errorCode) {
        super("ErrorCode: " + errorCode + ", " + message);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(Throwable cause, int errorCode) {
        // A null cause would throw here, since getMessage is called on it; a null message becomes
        // the text "null".
        super("ErrorCode: " + errorCode + ", " + cause.getMessage(), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
