/*
 * Adapts a ReaderListener to the ValueHandler callback type, keeping the listener in a final field
 * that is set once at construction.
 */
package app.novel.delegate;

import app.novel.core.callback.ValueHandler;
import novel.reader.tts.playback.ReaderListener;
import app.ui.toolbar2.AbstractToolbarHost;

/**
 * {@link ValueHandler} that holds a {@link ReaderListener}.
 */
public final class BridgeDelegate implements ValueHandler {
    public final ReaderListener delegate;

    public BridgeDelegate(ReaderListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onEvent(Object result) {
        // The cast throws ClassCastException for any result that is not an AbstractToolbarHost,
        // while a null result passes the cast unchanged.
        AbstractToolbarHost attachedListener = (AbstractToolbarHost) result;
        // Always throws a NullPointerException.
        throw null;
    }
}
