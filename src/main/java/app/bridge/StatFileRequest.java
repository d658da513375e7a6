/*
 * Immutable request holding a file path, with equality and hash code based only on that path. Two
 * instances with equal path strings are therefore interchangeable as map keys.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.Intrinsics;

public final class StatFileRequest {
    @JvmField @NotNull
    public final String path;

    public StatFileRequest(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Identity short-circuits to true. Otherwise the result is true only for another
        // StatFileRequest whose path is equal.
        if (this != obj) {
            if (obj instanceof StatFileRequest) {
                StatFileRequest statFileRequest = (StatFileRequest) obj;
                if (Intrinsics.areEqual(this.path, statFileRequest.path)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.path;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    @NotNull
    public String toString() {
        // The label in the string is fixed text and does not follow the class name.
        return "StatFileEntity.Request(path='" + this.path + "')";
    }
}
