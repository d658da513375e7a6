/*
 * Gives synchronous API handlers a shared entry point. invokeSync wraps the call's parameters in
 * PathParams, which pulls out the optional "path" string. If a PathParams error is set, that error
 * is returned; otherwise the parsed params and the raw call info go to the subclass's invoke.
 * StatResult builds a response holding a single "stat" entry. The two toast builders produce error
 * results tagged with this handler's API name and the codes 21103 or 21101.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;
import app.core.base.runtime.feature.json.SandboxJson;

public abstract class ApiHandlerBase extends AbsSyncApiHandler {
    public final class PathParams {
        @Nullable
        public final String path;
        @Nullable
        public ApiResult error;

        public PathParams(@NotNull ApiInvokeInfo invokeInfo) {
            invokeInfo.getParams();

            Object object = invokeInfo.getParam("path", String.class);
            // A missing or non-string "path" leaves path null, so invoke implementations must
            // handle a null path.
            this.path = object instanceof String ? (String) object : null;
        }

        public static ApiResult getError(PathParams params) {
            return params.error;
        }
    }

    public static final class StatResult {
        @Nullable
        public JSONObject stat;

        @NotNull
        public static StatResult create() {
            return new StatResult();
        }

        @NotNull
        public StatResult setStat(@Nullable JSONObject stat) {
            this.stat = stat;
            // Returning this lets create().setStat(obj).build() be chained in one expression.
            return this;
        }

        @NotNull
        public SandboxJson build() {
            SandboxJson result = new SandboxJson();
            result.put("stat", this.stat);
            return result;
        }
    }

    public final ApiResult buildNativeException(String stackInfo) {
        // The stack text is embedded as given, so "foo" yields "native exception stack: foo" under
        // code 21103.
        return ApiResult.MiniAppToast.ToastBuilder.create(
                getApiName(),
                String.format("native exception stack: %s", stackInfo),
                21103)
                .build();
    }

    /**
     * apiName and pathSuffix are joined with no separator, so the caller supplies any space. For example
     * ("api", " /a") gives "permission denied, api /a".
     */
    public final ApiResult buildPermissionDenied(String apiName, String pathSuffix) {
        return ApiResult.MiniAppToast.ToastBuilder.create(
                getApiName(),
                String.format("permission denied, %s%s", apiName, pathSuffix),
                21101)
                .build();
    }

    public ApiHandlerBase(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    public abstract ApiResult invoke(
            @NotNull PathParams pathParams,
            @NotNull ApiInvokeInfo apiInvokeInfo);

    @Override
    public final ApiResult invokeSync(@NotNull ApiInvokeInfo invokeInfo) {
        // Parameters are parsed before any subclass code runs, so invoke is reached only when no
        // PathParams error is set.
        PathParams params = new PathParams(invokeInfo);
        if (PathParams.getError(params) != null) {
            return PathParams.getError(params);
        }
        return invoke(params, invokeInfo);
    }
}
