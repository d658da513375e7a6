/*
 * Resolves nothing: resolveResource returns null for any context and path, and the lazily created
 * value is also null.
 */
package app.bridge;

import android.content.Context;

import app.miniapp.host.LazyValue;

/**
 * NoOP的资源处理Provider
 */
public class NoOpProvider extends LazyValue implements ResourceResolver {

    @Override
    public EffectEngine resolveResource(Context context, String path) {
        return null;
    }

    @Override
    public Object createValue() {
        return null;
    }
}
