/*
 * Result of an operation: a success flag plus an optional ApiResult error, with shared constants
 * for plain success and plain failure that carry no error.
 */
package app.bridge;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Outcome {
    @NotNull
    @JvmField

    public static final Outcome FAILURE = new Outcome(false, null);

    
    @NotNull
    @JvmField

    public static final Outcome SUCCESS = new Outcome(true, null);
    @Nullable
    public final ApiResult error;

    public final boolean success;

    /**
     * The flag and the error are independent, so a failure may be built with or without an error.
     */
    public Outcome(boolean success, @Nullable ApiResult error) {
        this.success = success;
        this.error = error;
    }

    public final boolean isSuccess() {
        return success;
    }

    @Nullable
    public final ApiResult getError() {
        return error;
    }
}
