/*
 * Handles a file-path protocol call by resolving the requested path to an absolute cache path and
 * returning it in a success result.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

import com.bytedance.miniapp.ResultType;
import com.bytedance.miniapp.SandboxAppApiRuntime;

import runtime.internal.check.ParamValidator;

public final class ReadFileApi extends ProtocolHandler {
    public ReadFileApi(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
        ParamValidator.checkNotNull(sandboxAppApiRuntime, "sandboxAppApiRuntime");
        ParamValidator.checkNotNull(apiInfoEntity, "apiInfoEntity");
    }

    @Override
    @NotNull
    public ApiResult createResult(@NotNull ProtocolState paramParser, @NotNull ApiInvokeInfo apiInvokeInfo) {
        ParamValidator.checkNotNull(paramParser, "paramParser");
        ParamValidator.checkNotNull(apiInvokeInfo, "apiInvokeInfo");
        // The service is cast to FileServiceImpl, and if none is registered the call ends with a
        // NullPointerException before any path is resolved.
        RequestHandlerBase requestHandler = this.getContext().getService(RequestHandlerBase.class);
        String path = paramParser.protocolPath;
        // A missing protocol path is passed on as an empty string; the request's other two fields
        // stay null.
        FileRequest request = new FileRequest(path != null ? path : "", null, null);
        // the file service has to be registered
        if ((FileServiceImpl) requestHandler == null) throw null;

        ResultType type = ResultType.SUCCESS;

        ParamValidator.checkNotNull(request, "request");
        ParamValidator.checkNotNull(request, "request");
        ParamValidator.checkNotNull(type, "type");
        // UserFileManager maps the request's file path to its cache location; a null result makes
        // the check below throw.
        String absPath = this.getContext().getService(UserFileManager.class).getCachePath(request.filePath);
        ParamValidator.checkNotNull(absPath, "absPath");

        // Only the absolute path goes into the result parameters.
        return this.makeOkResult(ParamsBuilder.create().setAbsPath(absPath).build());
    }
}
