package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.base.runtime.feature.json.SandboxJson;
import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * An API that answers later: handleApi starts execute and reports the call as taken; execute (or
 * whatever it starts) answers once through callbackResult, which hands the result to the caller.
 */
public abstract class AsyncApiHandler extends BaseApiHandler {

    public AsyncApiHandler(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfo) {
        super(apiRuntime, apiInfo);
    }

    @Override
    @NotNull
    public final Outcome handleApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        try {
            execute(apiInvokeInfo);
        } catch (Throwable th) {
            Logger.throwError("AsyncApiHandler", "handleApi 异常 api:", getApiInfo(), th);
            callbackResult(makeErrorResult(th));
        }
        return Outcome.SUCCESS;
    }

    public abstract void execute(@NotNull ApiInvokeInfo apiInvokeInfo) throws Exception;

    /** Answers the call this handler was prepared for. */
    public final void callbackResult(@NotNull ApiResult result) {
        ApiInvokeInfo invokeInfo = getInvokeInfo();
        if (invokeInfo != null) {
            invokeInfo.sendResult(result);
        }
    }

    public final void callbackOk() {
        callbackResult(makeOkResult());
    }

    public final void callbackFail() {
        callbackFail(null);
    }

    public final void callbackFail(@Nullable String message) {
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), message, 0).build());
    }

    /** The user or the system refused a permission the API needs. */
    public final void onPermissionDenied() {
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "auth deny", 0).build());
    }

    public final void onError(@NotNull Throwable throwable) {
        callbackResult(makeErrorResult(throwable));
    }

    public final void callbackOk(@Nullable SandboxJson data) {
        callbackResult(ApiResult.ok(getApiName(), data == null ? null : data.json));
    }
}
