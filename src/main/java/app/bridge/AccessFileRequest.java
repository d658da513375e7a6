/*
 * Holds one file path as an immutable value. Equality, hashing and text form all depend on that
 * path alone, so requests naming the same path are interchangeable as map keys or set members.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccessFileRequest {
    @NotNull
    public final String filePath;

    @Override
    public boolean equals(@Nullable Object o) {
        // The same reference is equal at once; otherwise only another AccessFileRequest with an
        // equal path matches.
        if (this != o) {
            if (o instanceof AccessFileRequest) {
                AccessFileRequest other = (AccessFileRequest) o;
                if (Intrinsics.areEqual(this.filePath, other.filePath)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String value = this.filePath;
        // A null path hashes to 0, which agrees with equals treating two null paths as equal.
        return value != null ? value.hashCode() : 0;
    }

    @NotNull
    @Override
    public String toString() {
        return "AccessFileEntity.Request(filePath='" + this.filePath + "')";
    }

    public AccessFileRequest(@NotNull String filePath) {
        super();
        this.filePath = filePath;
    }
}
