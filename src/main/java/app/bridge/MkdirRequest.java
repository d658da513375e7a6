package app.bridge;

import org.jetbrains.annotations.NotNull;

/** mkdir's request: the program path of the directory, and whether missing parents are made too. */
public final class MkdirRequest {
    @NotNull
    public final String path;
    public final boolean recursive;

    public MkdirRequest(@NotNull String path, boolean recursive) {
        this.path = path;
        this.recursive = recursive;
    }
}
