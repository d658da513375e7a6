/*
 * Holds the state shared by script bridges: a context, a route dispatcher, a page host and an
 * event source set through setCallbackHandler. getContext prefers the Activity in activityRef
 * while it is still alive and otherwise falls back to the plain context.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import app.core.browser.lightbrowser.FontManager;
import app.route.PageHost;
import app.route.RouteDispatcher;
import app.core.browser.stat.event.InvokeEvent;

/**
 * Base class for JavaScript bridges.
 */
public abstract class BaseJsBridge {
    /**
     * The constructor's null checks run only when this flag is true.
     */
    public static final boolean debug = FontManager.DEBUG;

    /**
     * A weak reference, so the bridge does not keep a finished activity alive; it stays null until
     * a caller assigns it.
     */
    public WeakReference<Activity> activityRef;
    public Context context;
    public RouteDispatcher dispatcher;
    public InvokeEvent.Source callbackHandler;
    public PageHost schemeHandler;

    public BaseJsBridge(Context context, RouteDispatcher dispatcher,
                        PageHost schemeHandler) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.schemeHandler = schemeHandler;
        if (debug) {
            // With debug off, null arguments are accepted; schemeHandler is never checked.
            if (context == null || dispatcher == null) {
                throw new IllegalArgumentException("any of context, dispatcher objects can't be null.");
            }
        }
    }

    public Context getContext() {
        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        if (activity == null) {
            return context;
        }
        return activity;
    }

    /**
     * Returns this so calls can be chained; the tag is always "BaseJsBridge", whatever the
     * subclass.
     */
    public BaseJsBridge setCallbackHandler(InvokeEvent.UrlSource callbackHandler) {
        this.callbackHandler = new InvokeEvent.TaggedSource(callbackHandler, "BaseJsBridge");
        return this;
    }

    public void setSchemeHandler(PageHost schemeHandler) {
        this.schemeHandler = schemeHandler;
    }
}
