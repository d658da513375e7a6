/*
 * Base for synchronous bridge APIs that take a directory path. invokeSync wraps the call's
 * arguments in a PathParams, returns any result already stored there, and otherwise delegates to
 * the subclass's handle. Two helpers build error results tagged with the current API name: code
 * 21101 for a permission denial and 21104 for a native exception.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractPathHandler extends AbsSyncApiHandler {
    public AbstractPathHandler(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfo) {
        super(apiRuntime, apiInfo);
    }

    @Override
    public final ApiResult invokeSync(@NotNull ApiInvokeInfo apiInvokeInfo) {
        PathParams params = new PathParams(apiInvokeInfo);
        // A non-null result on the params is returned as is and handle is skipped; only a null
        // result reaches the subclass.
        return PathParams.getResult(params) != null ? PathParams.getResult(params) : handle(params, apiInvokeInfo);
    }

    public abstract ApiResult handle(@NotNull PathParams params, @NotNull ApiInvokeInfo apiInvokeInfo);

    public final ApiResult permissionDenied(String detail, String suffix) {
        String apiName = getApiName();
        // detail and suffix are joined with no separator, so detail "/a" with suffix "" gives
        // "permission denied, /a".
        String message = String.format("permission denied, %s%s", detail, suffix);
        return ApiResult.Builder.Companion.create(apiName, message, 21101).build();
    }

    public final ApiResult nativeError(String stack) {
        String apiName = getApiName();
        String message = String.format("native exception stack: %s", stack);
        return ApiResult.Builder.Companion.create(apiName, message, 21104).build();
    }

    public final class PathParams {
        @Nullable
        public final String dirPath;
        @Nullable
        public ApiResult result;

        public PathParams(@NotNull ApiInvokeInfo apiInvokeInfo) {
            apiInvokeInfo.getParams();
            Object dirPathParam = apiInvokeInfo.getParam("dirPath", String.class);
            // dirPath is null when the argument is absent or is not a String, so handle must check
            // it before use.
            this.dirPath = dirPathParam instanceof String ? (String) dirPathParam : null;
        }

        public static ApiResult getResult(PathParams instance) {
            return instance.result;
        }
    }
}
