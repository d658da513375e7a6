/*
 * Immutable pair of a target file path and a temporary file path, compared by value. Two requests
 * are equal only when both paths match, and the hash combines both paths, so equal requests hash
 * alike.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.Intrinsics;

public final class SaveFileRequest {
    @NotNull
    @JvmField
    public final String filePath;
    @NotNull
    @JvmField
    public final String tempFilePath;

    public SaveFileRequest(@NotNull String filePath, @NotNull String tempFilePath) {
        this.filePath = filePath;
        this.tempFilePath = tempFilePath;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof SaveFileRequest) {
                SaveFileRequest saveFileRequest = (SaveFileRequest) other;
                if (Intrinsics.areEqual(this.filePath, saveFileRequest.filePath) && Intrinsics.areEqual(this.tempFilePath, saveFileRequest.tempFilePath)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the first hash plus the second, with a null field counting as 0;
        // filePath "a" (97) and tempFilePath "b" (98) give 97*31+98 = 3105.
        String str = this.filePath;
        int hashCode = str != null ? str.hashCode() : 0;
        String str2 = this.tempFilePath;
        return (hashCode * 31) + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "SaveFileEntity.Request(filePath='" + this.filePath + "', tempFilePath=" + this.tempFilePath + ")";
    }
}
