package app.bridge;

import org.jetbrains.annotations.NotNull;

/** rename's request: the program path to move and where to. */
public final class RenameRequest {
    @NotNull
    public final String oldPath;
    @NotNull
    public final String newPath;

    public RenameRequest(@NotNull String oldPath, @NotNull String newPath) {
        this.oldPath = oldPath;
        this.newPath = newPath;
    }
}
