/*
 * Immutable pair of a source path and a destination path for one copy; equality and hashing go by
 * value over both paths, so two requests with the same paths act as the same map key.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CopyRequest {
    @NotNull
    @kotlin.jvm.JvmField
    public final String sourcePath;
    @NotNull
    @kotlin.jvm.JvmField
    public final String destinationPath;

    @Override
    @NotNull
    public String toString() {
        return "CopyFileEntity.Request(" + "srcPath='" + this.sourcePath + "', " + "destPath='" + this.destinationPath + "')";
    }

    @Override
    public int hashCode() {
        String value = this.sourcePath;
        // The hash is 31 times the source hash plus the destination hash, with a null field
        // counting as 0; for example, field hashes 1 and 2 give 33.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.destinationPath;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // The same instance is equal at once; otherwise the other object must be a CopyRequest and
        // both paths must match.
        if (this != o) {
            if (o instanceof CopyRequest) {
                CopyRequest other = (CopyRequest)o;
                if (runtime.internal.check.ParamValidator.areEqual(this.sourcePath, other.sourcePath)
                        && runtime.internal.check.ParamValidator.areEqual(this.destinationPath, other.destinationPath)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public CopyRequest(@NotNull String srcPath, @NotNull String destPath) {
        super();
        this.sourcePath = srcPath;
        this.destinationPath = destPath;
    }
}
