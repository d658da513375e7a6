package com.bytedance.miniapp;

/**
 * A download whose response was not a success: the HTTP status code, or -2 when there was no
 * response at all.
 */
public class HttpStatusException extends ErrorCodeException {

    public final int statusCode;

    public HttpStatusException(int statusCode) {
        super("statusCode: " + statusCode, -2);
        this.statusCode = statusCode;
    }
}
