package app.bridge;

import com.bytedance.miniapp.ResultType;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Answer to a file-info request: how it ended and, on success, the info of the file or of the
 * directory's children.
 */
public final class FileInfoResult extends BaseResult {
    @NotNull
    public final List<FileInfo> fileInfos;

    public FileInfoResult(@NotNull ResultType type) {
        this(type, Collections.<FileInfo>emptyList());
    }

    public FileInfoResult(@NotNull ResultType type, @NotNull List<FileInfo> fileInfos) {
        super(type);
        this.fileInfos = fileInfos;
    }

    @NotNull
    public List<FileInfo> getFileInfos() {
        return fileInfos;
    }
}
