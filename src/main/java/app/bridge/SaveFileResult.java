/*
 * Result of saving a file: adds a source path and a saved path to the base type and error.
 */
package app.bridge;

import com.bytedance.miniapp.ResultType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class SaveFileResult extends BaseResult {

    @Nullable
    public String sourcePath;

    @Nullable
    public String savedFilePath;

    public SaveFileResult(@NotNull ResultType type) {
        super(type);
        Intrinsics.checkParameterIsNotNull(type, "type");
    }

    /**
     * Only this constructor sets savedFilePath; it stays null with the one-argument form, and
     * there is no setter.
     */
    public SaveFileResult(@NotNull ResultType type, @NotNull String savedFilePath) {
        this(type);
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(savedFilePath, "savedFilePath");
        this.savedFilePath = savedFilePath;
    }

    @Override
    @NotNull
    public String toString() {
        // Leaves out sourcePath and error; a null saved path prints as 'null' in quotes.
        return "SaveFileEntity.Result(type=" + this.type + ", savedFilePath=" + "'" + this.savedFilePath + "')";
    }

    @Nullable
    public final String getSourcePath() {
        return this.sourcePath;
    }

    public final void setSourcePath(@Nullable String sourcePath) {
        this.sourcePath = sourcePath;
    }

    @Nullable
    public final String getSavedFilePath() {
        return this.savedFilePath;
    }
}
