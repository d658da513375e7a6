package app.bridge;

import org.jetbrains.annotations.NotNull;

import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * rmdir and rmdirSync: all behaviour comes from RemoveDirApi.
 */
public final class ApiRmDirHandler extends RemoveDirApi {
    public ApiRmDirHandler(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }
}
