/*
 * Runs a request prepared by RequestBuilder.build, either blocking for an HttpResponse2 or
 * reporting to a ResponseHandler2.
 */
package net.jalvovia.wrapper;

import app.novel.core.BaseBrowserInterface;

public interface RequestExecutor extends BaseBrowserInterface {
    HttpResponse2 executeSync() throws Exception;
    void executeAsync(ResponseHandler2 callback) throws Exception;
}
