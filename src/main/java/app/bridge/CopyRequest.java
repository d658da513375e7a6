package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable pair of source and destination paths; equality and hash both depend on both fields.
 */
public final class CopyRequest {
    @NotNull
    @ud494.u0.uc250_2
    public final String sourcePath;
    @NotNull
    @ud494.u0.uc250_2
    public final String destinationPath;

    @Override
    @NotNull
    public String toString() {
        return "CopyFileEntity.Request(" + "srcPath='" + this.sourcePath + "', " + "destPath='" + this.destinationPath + "')";
    }

    /**
     * Null-safe despite the annotations. Result is 31 * hash(source) + hash(destination), e.g.
     * hashes 2 and 5 give 67.
     */
    @Override
    public int hashCode() {
        String value = this.sourcePath;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.destinationPath;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof CopyRequest) {
                CopyRequest other = (CopyRequest)o;
                if (ud494.u0.ub46c.ubb50.췌((Object) this.sourcePath, (Object) other.sourcePath)
                        && ud494.u0.ub46c.ubb50.췌((Object) this.destinationPath, (Object) other.destinationPath)) {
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
