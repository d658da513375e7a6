/*
 * Holds parsed arguments as an enabled flag plus optional int and string arrays. It cannot be
 * changed after construction, and EMPTY serves as the shared disabled value.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ParsedArgs {
    public final boolean enabled;

    @Nullable
    public final int[] intValues;

    @Nullable
    public final String[] stringValues;

    /**
     * Disabled and holding no arrays, so callers must null-check both array getters.
     */
    @NotNull
    @kotlin.jvm.JvmField
    public static final ParsedArgs EMPTY = new ParsedArgs(false, null, null, null, null);

    // The last two arguments are accepted but not stored.
    public ParsedArgs(boolean enabled, @Nullable int[] intValues, @Nullable String[] stringValues, @Nullable int[] otherIntValues, @Nullable String[] otherStringValues) {
        this.enabled = enabled;
        // Arrays are kept by reference, so later changes to the caller's array show through here.
        this.intValues = intValues;
        this.stringValues = stringValues;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Nullable
    public final String[] getStringValues() {
        return this.stringValues;
    }

    @Nullable
    public final int[] getIntValues() {
        return this.intValues;
    }

}
