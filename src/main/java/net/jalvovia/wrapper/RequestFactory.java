/*
 * Hands out request builders already wired to a client from HttpManager, so their setters take
 * effect: managed builders keep parameters, direct builders ignore them. A single shared factory
 * is reached through getInstance.
 */
package net.jalvovia.wrapper;

import android.content.Context;

import app.network2.HttpManager;

import app.novel.core.BaseBrowserInterface;

public class RequestFactory implements BaseBrowserInterface {
    public static RequestFactory instance;

    public RequestFactory() {

    }

    public RequestBuilder newManagedBuilder(Context context) {
        ManagedRequestBuilder builder = new ManagedRequestBuilder();
        builder.client = HttpManager.getInstance(context).createFetcher();
        return builder;
    }

    public RequestBuilder newDirectBuilder(Context context) {
        DirectRequestBuilder builder = new DirectRequestBuilder();
        builder.client = HttpManager.getInstance(context).createResponseHandler();
        return builder;
    }

    public static RequestFactory getInstance() {
        // Created on the first call and reused by every later call.
        if (instance == null) {
            instance = new RequestFactory();
        }
        return instance;
    }
}
