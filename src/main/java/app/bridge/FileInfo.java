/*
 * Immutable value pairing a file path with its creation time and size, with equality, hashing and
 * text form all derived from those three fields.
 */
package app.bridge;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileInfo {

    @JvmField

    public final long createTime;

    @NotNull
    @JvmField

    public final String path;

    @JvmField

    public final long size;

    /**
     * The path must be non-null; Kotlin's intrinsic check throws on null before any field is
     * assigned.
     */
    public FileInfo(@NotNull String path, long createTime, long size) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        this.path = path;
        this.createTime = createTime;
        this.size = size;
    }

    @Override 

    public boolean equals(@Nullable Object obj) {
        // The same reference is equal at once; otherwise equality needs another FileInfo whose
        // path, creation time and size all match.
        if (this != obj) {
            if (obj instanceof FileInfo) {
                FileInfo fileInfo = (FileInfo) obj;
                if (Intrinsics.areEqual(this.path, fileInfo.path)) {
                    if (this.createTime == fileInfo.createTime) {
                        if (this.size == fileInfo.size) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override 
    public int hashCode() {
        String str = this.path;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        long createTime = this.createTime;
        long size = this.size;
        // Each long is folded to an int by XOR of its high and low 32 bits, as Long.hashCode does,
        // then combined as (pathHash * 31 + fold(createTime)) * 31 + fold(size).
        return (hashCode + (int) (createTime ^ (createTime >>> 32))) * 31 + (int) (size ^ (size >>> 32));
    }

    @Override 
    @NotNull
    public String toString() {
        return "FileInfo(path='" + this.path + "', createTime=" + this.createTime + ", size=" + this.size + ")";
    }
}
