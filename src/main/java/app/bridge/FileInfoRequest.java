package app.bridge;

import org.jetbrains.annotations.NotNull;

/**
 * A file-info request: the mini program's path and whether a file or a directory is expected.
 */
public final class FileInfoRequest {
    @NotNull
    public final String filePath;
    @NotNull
    public final FileType fileType;

    public FileInfoRequest(@NotNull String filePath, @NotNull FileType fileType) {
        this.filePath = filePath;
        this.fileType = fileType;
    }
}
