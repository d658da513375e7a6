package app.bridge;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import service.context.BaseService;
import service.context.HostContext;

/**
 * Path methods take app-visible paths. getCachePath maps one to a filesystem path and getTempPath
 * maps a filesystem path back. WriteFileApi calls getCachePath only after canWritePath passes.
 */
public abstract class UserFileManager extends BaseService<HostContext> {

    @NotNull
    public abstract File getCacheDir();
    @NotNull
    public abstract String getCachePath(@NotNull String path);
    @NotNull
    public abstract File getTempDir();
    @NotNull
    public abstract String getTempPath(@NotNull String path);
    @NotNull
    public abstract File getUserRootDir();

    public abstract boolean isReadable(@NotNull File file);
    public abstract boolean isWritable(@NotNull File file);
    public abstract boolean canReadPath(@NotNull String path);
    public abstract boolean canWritePath(@NotNull String path);

    public UserFileManager(@NotNull HostContext context) {
        super(context);
    }
}
