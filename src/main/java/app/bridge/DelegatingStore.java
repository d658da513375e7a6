package app.bridge;

import app.miniapp.host.LazyValue;

/**
 * LazyValue-backed implementation of NativeCallback. Wraps a lazily created
 * TokenValidator and delegates calls to it once loaded.
 */
public class DelegatingStore extends LazyValue implements NativeCallback {

    /**
     * Creates the wrapped value.
     *
     * @return Object  a new TokenValidator instance
     */
    @Override
    public Object createValue() {
        return new TokenValidator();
    }

    /**
     * Forwards the call to the wrapped NativeCallback if ensureLoaded()
     * reports it as available.
     *
     * @param keyName   value passed on to the wrapped callback
     * @param listener  callback passed on to the wrapped callback
     */
    @Override
    public void invoke(String keyName, NativeCallback.ResultCallback listener) {
        // When ensureLoaded() reports false, the call is dropped and listener is never invoked.
        // The cast requires createValue() to return a NativeCallback.
        if (this.ensureLoaded()) {
            ((NativeCallback) this.value).invoke(keyName, listener);
        }
    }
}
