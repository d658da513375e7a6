/*
 * Immutable request holding one directory path, with equality, hashing and a readable string form
 * all based only on that path.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import runtime.internal.check.ParamValidator;

public final class ReadDirRequest {

    @NotNull
    @kotlin.jvm.JvmField
    public final String dirPath;

    public ReadDirRequest(@NotNull String dirPath) {
        ParamValidator.checkNotNull(dirPath, "dirPath");
        this.dirPath = dirPath;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The same reference is equal at once; otherwise it is equal only to another request whose
        // path matches by the validator's equality check.
        if (this != obj) {
            if (obj instanceof ReadDirRequest) {
                ReadDirRequest request = (ReadDirRequest) obj;
                if (ParamValidator.isEqual(this.dirPath, request.dirPath)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.dirPath;
        // The null check yields 0 for a null path, so equal requests still share a hash code.
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    @NotNull
    public String toString() {
        // The label uses the name ReadDirEntity.Request, not this class's name.
        return "ReadDirEntity.Request(dirPath='" + this.dirPath + "')";
    }
}
