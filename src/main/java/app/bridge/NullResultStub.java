/*
 * Supplies null both as the lazily created value and as the load result.
 */
package app.bridge;

import app.miniapp.host.LazyValue;

public class NullResultStub extends LazyValue implements ResultSource {
    @Override
    public Object createValue() {
        return null;
    }

    @Override
    public LoadResult getLoadResult() {
        return null;
    }
}
