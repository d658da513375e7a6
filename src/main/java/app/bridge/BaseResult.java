/*
 * Base for operation results: a required, immutable result type plus an optional error that can be
 * set after construction, which subclasses extend with their own payload.
 */
package app.bridge;

import com.bytedance.miniapp.ResultType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.Intrinsics;

/**
 * Result holding a result type and an optional error.
 */
public class BaseResult {
    @JvmField
    @NotNull
    public final ResultType type;

    @Nullable
    public Throwable error;

    public BaseResult(@NotNull ResultType type) {
        // Fails fast on a null type, so type is never null afterwards.
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
    }

    @Override
    @NotNull
    public String toString() {
        // The error is left out of the string.
        return "BaseResult(type=" + this.type + ")";
    }

    @Nullable
    public final Throwable getError() {
        return this.error;
    }

    public final void setError(@Nullable Throwable error) {
        this.error = error;
    }
}
