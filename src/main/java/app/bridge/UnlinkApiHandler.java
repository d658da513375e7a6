/*
 * Synchronous API handler that deletes the file named by the filePath parameter and turns the
 * outcome into an ApiResult. invokeSync parses the parameters with ParamParser and sends a
 * DeleteFileRequest through the runtime's RequestHandlerBase service. It then maps the ordinal of
 * the response type to a success result or to a toast result with an error code.
 * buildPermissionDenied and buildNativeException format two of those errors.
 */
package app.bridge;

import android.text.TextUtils;

import com.bytedance.miniapp.SandboxAppApiRuntime;
import com.tt.miniapphost.AppBrandLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 文件操作的一个基类
 */
public class UnlinkApiHandler extends AbsSyncApiHandler {

    public UnlinkApiHandler(@NotNull SandboxAppApiRuntime context, @NotNull ApiInfoEntity infoEntity) {
        super(context, infoEntity);
    }

    /**
     * api处理
     *
     * @param invokeInfo api调用者信息
     */
    @Override
    public final ApiResult invokeSync(@NotNull ApiInvokeInfo invokeInfo) {
        ParamParser paramParser = new ParamParser(invokeInfo);
        // A preset parser result ends the call before any deletion.
        if (paramParser.result != null) {
            return paramParser.result;
        }
        // 删除文件
        UnlinkApiHandler handler = this;
        String filePath = paramParser.filePath;
        String pathSuffix = "";
        ApiResult result;
        // Response ordinals map to results: 0 success, 9 not permitted (21103), 11 native
        // exception (21104), 4 no such file (21102), and any other permission denied (21101). For
        // example, filePath "a.txt" with ordinal 4 gives "no such file or directory a.txt".
        if (filePath != null) {
            BaseResult fileResult = handler.getContext().getService(RequestHandlerBase.class).createResponse(new DeleteFileRequest(filePath));
            int ordinal = fileResult.type.ordinal();
            if (ordinal == 0) {
                result = AbsSyncApiHandler.makeOkResultDefault(handler, null, 1, null);
            } else if (ordinal == 9) {
                String apiName = handler.getApiName();
                String suffix = !TextUtils.isEmpty(filePath) ? " " + filePath : pathSuffix;
                String format = String.format("operation not permitted, %s%s", apiName, suffix);
                result = ApiResult.MiniAppToast.ToastBuilder.create(handler.getApiName(), format, 21103).build();
            } else if (ordinal == 11) {
                Throwable throwable = fileResult.getError();
                // With a throwable, the message carries its formatted stack. Without one, the
                // stack text is empty, giving "native exception stack: ".
                if (throwable != null) {
                    AppBrandLogger.e("ApiUnLinkHandler", throwable);
                    result = handler.buildNativeException(StackTraceFormatter.getStackInfo(throwable, 1, 5));
                    if (result != null) {
                        return result;
                    }
                }
                result = handler.buildNativeException("");
            } else if (ordinal == 4) {
                String suffix = !TextUtils.isEmpty(filePath) ? " " + filePath : pathSuffix;
                String format = String.format("no such file or directory%s", suffix);
                result = ApiResult.MiniAppToast.ToastBuilder.create(handler.getApiName(), format, 21102).build();
            } else {
                // 其余情况（含无写权限）
                String apiName = handler.getApiName();
                if (!TextUtils.isEmpty(filePath)) {
                    pathSuffix = " " + filePath;
                }
                result = handler.buildPermissionDenied(apiName, pathSuffix);
            }
        } else {
            // A missing or non-string filePath leaves the suffix empty, so the message is
            // "permission denied, " plus the api name, with code 20001.
            String apiName = handler.getApiName();
            String suffix = !TextUtils.isEmpty(paramParser.filePath) ? " " + paramParser.filePath : pathSuffix;
            String format = String.format("permission denied, %s%s", apiName, suffix);
            result = ApiResult.MiniAppToast.ToastBuilder.create(handler.getApiName(), format, 20001).build();
        }
        return result;
    }

    /**
     * 参数解析
     */
    public final class ParamParser {
        @Nullable
        public final String filePath;
        @Nullable
        public ApiResult result;

        /**
         * 参数解析
         *
         * @param invokeInfo api调用者信息
         */
        public ParamParser(@NotNull ApiInvokeInfo invokeInfo) {
            invokeInfo.getParams();
            Object object = invokeInfo.getParam("filePath", String.class);
            // Only a String value is kept; any other type, or no value, yields null.
            filePath = (object instanceof String) ? (String) object : null;
        }
    }

    /**
     * 构建文件操作无权限
     */
    public final ApiResult buildPermissionDenied(String apiName, String value) {
        // The value must carry its own leading space: " a.txt" gives "permission denied, "
        // followed by the api name and " a.txt".
        String format = String.format("permission denied, %s%s", apiName, value);
        return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), format, 21101).build();
    }

    /**
     * 构建原生执行异常
     */
    public final ApiResult buildNativeException(String stack) {
        String format = String.format("native exception stack: %s", stack);
        return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), format, 21104).build();
    }
}
