/*
 * Pairs an archive path with an extraction target. equals and hashCode both depend on exactly
 * these two paths, so equal requests hash alike and can serve as hash keys.
 */
package app.bridge;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnzipRequest {

    @NotNull
    public final String zipFilePath;

    @NotNull
    public final String targetPath;

    public UnzipRequest(@NotNull String zipFilePath, @NotNull String targetPath) {
        this.zipFilePath = zipFilePath;
        this.targetPath = targetPath;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // An identical reference returns true before any field is compared.
        if (this != other) {
            if (other instanceof UnzipRequest) {
                UnzipRequest request = (UnzipRequest) other;
                return Objects.equals(this.zipFilePath, request.zipFilePath) && Objects.equals(this.targetPath, request.targetPath);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.zipFilePath;
        // The hash is computed as 31 times the zip path's hash plus the target's hash, and a null
        // field counts as 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.targetPath;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For paths a.zip and out, this yields Request(zipFilePath='a.zip', targetPath='out').
        sb.append("Request(zipFilePath='");
        sb.append(this.zipFilePath);
        sb.append("', targetPath='");
        sb.append(this.targetPath);
        sb.append("')");
        return sb.toString();
    }
}
