/*
 * Carries a directory read's ResultType together with the entry names. The one-argument
 * constructor gives an empty list, so getAllFiles never returns null after a failure. error is the
 * only field that can be set after construction.
 */
package app.bridge;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bytedance.miniapp.ResultType;

/**
 * What reading a directory gave: the result code and, on success, the names of its entries.
 */
public final class ReadDirResult {
    @NotNull
    public final ResultType status;
    @NotNull
    private final List<String> files;
    @Nullable
    private Throwable error;

    public ReadDirResult(@NotNull ResultType status) {
        this(status, Collections.emptyList());
    }

    public ReadDirResult(@NotNull ResultType status, @NotNull List<String> files) {
        this.status = status;
        // The list is kept as it was passed, not copied, so later changes by the caller show
        // through getAllFiles.
        this.files = files;
    }

    @NotNull
    public Iterable<String> getAllFiles() {
        return files;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    public void setError(@Nullable Throwable error) {
        this.error = error;
    }
}
