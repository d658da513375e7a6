package com.tt.miniapp;

import android.os.Handler;

import com.he.jsbinding.JsContext;

/**
 * A JS runtime's thread: work for the engine (the canvas, its lifecycle) runs there in a scope.
 */
public interface JsRuntime {

    Handler getJsHandler();

    boolean isInJsThread();

    /** Runs the callback now; the caller is on the JS thread. */
    void runInScope(JsContext.ScopeCallback callback);

    /** Posts the callback to the JS thread. */
    void postToScope(JsContext.ScopeCallback callback, boolean urgent, boolean withTimer);

    /** Runs the callback on the JS thread: at once when already there, else posted. */
    void executeInJsThread(JsContext.ScopeCallback callback, boolean urgent, boolean withTimer);
}
