/*
 * Placeholder plugin whose lazy value and handler factory both come back as null, so callers get
 * no handler.
 */
package app.bridge;

import app.host.core.support.annotation.ExposedApi;
import app.miniapp.host.LazyValue;

@ExposedApi
public class StubPlugin extends LazyValue implements FileHandlerModule {
    @Override
    public Object createValue() {
        return null;
    }

    @Override
    @ExposedApi
    public FileHandlerModule.HandlerFactory getHandlerFactory() {
        return null;
    }
}
