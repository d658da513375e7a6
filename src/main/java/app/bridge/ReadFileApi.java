package app.bridge;

import org.jetbrains.annotations.NotNull;

import com.bytedance.miniapp.ResultType;
import com.bytedance.miniapp.SandboxAppApiRuntime;

import runtime.lang.internal.ParamChecks;

public final class ReadFileApi extends ProtocolHandler {
    public ReadFileApi(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
        ParamChecks.notNull(sandboxAppApiRuntime, "sandboxAppApiRuntime");
        ParamChecks.notNull(apiInfoEntity, "apiInfoEntity");
    }

    @Override
    @NotNull
    public ApiResult createResult(@NotNull ProtocolState paramParser, @NotNull ApiInvokeInfo apiInvokeInfo) {
        ParamChecks.notNull(paramParser, "paramParser");
        ParamChecks.notNull(apiInvokeInfo, "apiInvokeInfo");
        RequestHandlerBase requestHandler = this.getContext().getService(RequestHandlerBase.class);
        String path = paramParser.protocolPath;
        // A null protocol path becomes an empty string, so FileRequest always receives a non-null
        // path.
        FileRequest request = new FileRequest(path != null ? path : "");
        // the file service has to be registered
        if ((FileServiceImpl) requestHandler == null) throw null;

        ResultType type = ResultType.SUCCESS;

        ParamChecks.notNull(request, "request");
        ParamChecks.notNull(request, "request");
        ParamChecks.notNull(type, "type");
        String absPath = request.absPath;
        ParamChecks.notNull(absPath, "absPath");

        // The returned params carry only the absolute path.
        return this.buildResult(ParamsBuilder.create().setAbsPath(absPath).build());
    }
}
