package app.bridge;

import android.content.Context;

/**
 * Abstract base for chained handlers that pass a context and a CacheEntry
 * from one handler to the next.
 */
public abstract class HandlerBase {
    /**
     * Context stored by setInitialParam() or passed on by chainHandler().
     */
    public Context context;

    /**
     * Entry stored by setInitialParam() or produced by chainHandler().
     */
    public CacheEntry handler;

    public HandlerBase() {}

    /**
     * Stores the context and the entry, marking the entry dirty.
     *
     * @param context  context to store
     * @param entry    entry to store
     */
    public void setInitialParam(Context context, CacheEntry entry) {
        // With a null entry the context is already stored when the next line throws
        // NullPointerException.
        this.context = context;
        entry.dirty = true;
        this.handler = entry;
    }

    /**
     * Processes [entry] and returns the entry for the next handler.
     *
     * @param context  stored context
     * @param entry    stored entry
     */
    public abstract CacheEntry createHandler(Context context, CacheEntry entry);

    /**
     * Runs createHandler with the stored context and entry.
     */
    public void invokeHandler() {
        // The returned entry is discarded. Use chainHandler() to pass it on.
        createHandler(context, handler);
    }

    /**
     * Passes the stored context to [nextStep] together with the entry
     * returned by createHandler.
     *
     * @param nextStep  target HandlerBase to receive context and a new entry
     * @throws IllegalArgumentException if context or entry was not set
     */
    public void chainHandler(HandlerBase nextStep) {
        if (this.context == null || this.handler == null) {
            throw new IllegalArgumentException(
                    "first handler not call setInitialParam, or param is null");
        }
        nextStep.context = this.context;
        // nextStep gets whatever createHandler returns. If that is null, nextStep's own
        // chainHandler() will throw.
        nextStep.handler = this.createHandler(this.context, this.handler);
    }
}
