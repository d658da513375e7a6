package app.bridge;

import miniapp.host.common.annotation.api.ExposedApi;
import app.miniapp.host.LazyValue;

/**
 * Both overrides return null: no lazily created value and no handler factory.
 */
@ExposedApi
public class StubPlugin extends LazyValue implements FileHandlerModule {
    @Override
    public Object createValue() {
        return null;
    }

    @Override
    @ExposedApi
    public FileHandlerModule.HandlerFactory getFactory() {
        return null;
    }
}
