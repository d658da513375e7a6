package app.bridge;

import org.jetbrains.annotations.NotNull;

/**
 * An rmdir request: the mini program's directory path and whether its contents go too.
 */
public final class DeleteDirRequest {
    @NotNull
    public final String path;
    public final boolean recursive;

    public DeleteDirRequest(@NotNull String path, boolean recursive) {
        this.path = path;
        this.recursive = recursive;
    }
}
