/*
 * Holds the path of a file to delete as an immutable value whose equality and hash code depend
 * only on filePath. Two requests with the same path are equal, and a null path is rejected when
 * the object is built.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteFileRequest {
    @kotlin.jvm.JvmField
    @NotNull
    public final String filePath;

    @Override
    @NotNull
    public String toString() {
        return "DeleteFileEntity.Request(filePath='" + this.filePath + "')";
    }

    @Override
    public int hashCode() {
        String str = this.filePath;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            return (obj instanceof DeleteFileRequest) && Intrinsics.areEqual(this.filePath, ((DeleteFileRequest) obj).filePath);
        }
        return true;
    }

    public DeleteFileRequest(@NotNull String filePath) {
        // Throws before assignment when filePath is null, so the field is non-null on every
        // constructed instance.
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        this.filePath = filePath;
    }
}
