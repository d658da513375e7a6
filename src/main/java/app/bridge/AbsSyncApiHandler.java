/*
 * Adapts a synchronous API implementation to the BaseApiHandler contract. handleApi runs the
 * subclass's invokeSync and wraps the returned ApiResult in an Outcome flagged true. Any Throwable
 * from invokeSync is logged with the API info and converted by makeErrorResult, so the failure
 * does not propagate out of handleApi. makeOkResult builds a success result from optional JSON
 * data for the same API info.
 */
package app.bridge;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.base.runtime.feature.json.SandboxJson;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbsSyncApiHandler extends BaseApiHandler {

    public AbsSyncApiHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
        Intrinsics.checkNotNullParameter(sandboxAppApiRuntime, "sandboxAppApiRuntime");
        Intrinsics.checkNotNullParameter(apiInfoEntity, "apiInfoEntity");
    }

    @Override
    public void validateInvokeInfo(@NotNull ApiInvokeInfo apiInvokeInfo) {
        Intrinsics.checkNotNullParameter(apiInvokeInfo, "apiInvokeInfo");
    }

    @Override
    @NotNull
    public Outcome handleApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        Intrinsics.checkNotNullParameter(apiInvokeInfo, "apiInvokeInfo");
        ApiResult apiResult;
        try {
            apiResult = invokeSync(apiInvokeInfo);
        } catch (Throwable th) {
            Logger.throwError("AbsSyncApiHandler", "handleApi 异常 api:", getApiInfo(), th);
            apiResult = makeErrorResult(th);
        }
        return new Outcome(true, apiResult);
    }

    /**
     * 同步的
     *
     * @param apiInvokeInfo API调用的参数
     * @return 接口调用的结果
     * @throws IOException 读写异常
     */
    @NotNull
    public abstract ApiResult invokeSync(@NotNull ApiInvokeInfo apiInvokeInfo) throws IOException;

    @NotNull
    public final ApiResult makeOkResult(@Nullable SandboxJson data) {
        return ApiResult.MiniAppToast.ToastBuilder.setup(getApiInfo(), data).build();
    }

    public static /* synthetic */ ApiResult makeOkResultDefault(AbsSyncApiHandler handler, SandboxJson data, int i, Object obj) {
        // Any non-null trailing argument is rejected before defaults are applied.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: makeOkResult");
        }
        // Bit 0 of the mask selects the default: with i = 1 the passed data is replaced by null,
        // and with i = 0 it is kept.
        if ((i & 1) != 0) {
            data = null;
        }
        return handler.makeOkResult(data);
    }
}
