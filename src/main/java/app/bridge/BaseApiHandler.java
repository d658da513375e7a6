package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bytedance.miniapp.SandboxAppApiRuntime;
import service.context.HostContext;

/**
 * One sandbox API of a mini program: the runtime that created it, its registry entry and the call
 * it was prepared for. The runtime calls prepare, then (unless a pre-handler answered) invoke.
 */
public abstract class BaseApiHandler {
    @NotNull
    private final SandboxAppApiRuntime apiRuntime;
    @NotNull
    private final ApiInfoEntity apiInfo;
    @Nullable
    private ApiInvokeInfo invokeInfo;

    public BaseApiHandler(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfo) {
        this.apiRuntime = apiRuntime;
        this.apiInfo = apiInfo;
    }

    @NotNull
    public final String getApiName() {
        return apiInfo.api;
    }

    @NotNull
    public final ApiInfoEntity getApiInfo() {
        return apiInfo;
    }

    @NotNull
    public final SandboxAppApiRuntime getApiRuntime() {
        return apiRuntime;
    }

    /** The program's services. */
    @NotNull
    public final HostContext getContext() {
        return apiRuntime.getContext();
    }

    /** The call this handler was prepared for, null before prepare. */
    @Nullable
    public final ApiInvokeInfo getInvokeInfo() {
        return invokeInfo;
    }

    public void prepare(@NotNull ApiInvokeInfo apiInvokeInfo) {
        this.invokeInfo = apiInvokeInfo;
    }

    @NotNull
    public final Outcome invoke(@NotNull ApiInvokeInfo apiInvokeInfo) {
        validateInvokeInfo(apiInvokeInfo);
        return handleApi(apiInvokeInfo);
    }

    /** A step a handler kind may add before handleApi. */
    public void validateInvokeInfo(@NotNull ApiInvokeInfo apiInvokeInfo) {
    }

    @NotNull
    public abstract Outcome handleApi(@NotNull ApiInvokeInfo apiInvokeInfo);

    /** The answer when a pre-handler finds the program may not call this API. */
    @NotNull
    public final ApiResult getErrorResult() {
        return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "auth deny", 0).build();
    }

    @NotNull
    public final ApiResult makeOkResult() {
        return ApiResult.ok(getApiName(), null);
    }

    @NotNull
    public final ApiResult makeErrorResult(@NotNull Throwable throwable) {
        return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(),
                String.format("native exception stack: %s", StackTraceFormatter.getStackInfo(throwable, 0, 5)), 21104).build();
    }
}
