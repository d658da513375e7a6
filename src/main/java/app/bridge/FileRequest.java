/*
 * Immutable holder for a file path, optional data and an encoding, with value-based equality,
 * matching hashing and a readable toString.
 */
package app.bridge;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileRequest {

    @NotNull
    public final String filePath;
    @Nullable
    public final Object data;
    @NotNull
    public final String encoding;

    public FileRequest(@NotNull String filePath, @Nullable Object data,
                       @NotNull String encoding) {

        this.filePath = filePath;
        this.data = data;
        this.encoding = encoding;
    }

    /**
     * Identity returns true at once; otherwise the labeled block breaks to the true return only
     * for another FileRequest whose three fields all match by Objects.equals, and anything else,
     * null included, falls to false.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            matched:
            {
                if (other instanceof FileRequest) {
                    FileRequest request = (FileRequest) other;
                    if (Objects.equals(this.filePath, request.filePath) && Objects.equals(this.data, request.data) && Objects.equals(this.encoding, request.encoding)) {
                        break matched;
                    }
                }

                return false;
            }
        }

        return true;
    }

    /**
     * Combines the field hashes with multiplier 31, counting null as 0: (hash(filePath) * 31 +
     * hash(data)) * 31 + hash(encoding). With data null this becomes hash(filePath) * 961 +
     * hash(encoding).
     */
    public int hashCode() {
        String text = this.filePath;
        int encodingHash = 0;
        int result = (text != null ? text.hashCode() : 0) * 31;
        Object dataValue = this.data;
        result = (result + (dataValue != null ? dataValue.hashCode() : 0)) * 31;
        text = this.encoding;
        if (text != null) {
            encodingHash = text.hashCode();
        }

        return result + encodingHash;
    }

    @NotNull
    public String toString() {
        return "Request(filePath='" + this.filePath + "', data=" + this.data + ", encoding='" + this.encoding + "')";
    }
}
