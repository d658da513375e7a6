package app.bridge;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Resolves an effect engine for the given context and key; may return null.
 */
public interface ResourceResolver {
    /**
     * Callers must check the result for null, as the annotation allows it.
     */
    @Nullable EffectEngine resolveResource(Context context, String widget);
}
