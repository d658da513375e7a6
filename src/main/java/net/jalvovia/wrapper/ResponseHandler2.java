/*
 * Receives a request's outcome: the raw HttpResponse2 for parsing, then a string result with the
 * request id, or the exception.
 */
package net.jalvovia.wrapper;

import app.novel.core.BaseBrowserInterface;

public interface ResponseHandler2<T> extends BaseBrowserInterface {
    T parseResponse(HttpResponse2 resp);
    void onResponse(String response, int id);
    void onFailure(Exception e);
}
