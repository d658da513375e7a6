/*
 * Implements a synchronous remove-directory API: it reads dirPath and recursive from the call,
 * passes them to the delete-directory handler, and turns the result type into either a success
 * result or an error toast with a numeric code. Error text is built by nativeException and
 * permissionDenied, and a non-empty path is appended after a space.
 */
package app.bridge;

import android.text.TextUtils;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RemoveDirApi extends AbsSyncApiHandler {
    public RemoveDirApi(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }

    /**
     * Uses code 21104; the stack string follows the fixed prefix, so an empty stack gives "native
     * exception stack: ".
     */
    public final ApiResult nativeException(String stack) {
        return ApiResult.MiniAppToast.ToastBuilder.create(this.getApiName(), String.format("native exception stack: %s", stack), 21104).build();
    }

    /**
     * dirPath must already carry its leading space, e.g. api name X and " /a" give "permission
     * denied, X /a" under code 21101.
     */
    public final ApiResult permissionDenied(String apiName, String dirPath) {
        return ApiResult.MiniAppToast.ToastBuilder.create(this.getApiName(), String.format("permission denied, %s%s", apiName, dirPath), 21101).build();
    }

    @Override
    public final ApiResult invokeSync(@NotNull ApiInvokeInfo param) {
        RmDirParamParser paramParser = new RmDirParamParser(param);
        // A parser holding a preset result ends the call with it before any deletion is attempted.
        if (paramParser.result != null) {
            return paramParser.result;
        }

        // The cast requires the concrete subclass to be an ApiRmDirHandler.
        ApiRmDirHandler handler = (ApiRmDirHandler) this;
        String dirPath = paramParser.dirPath;
        String emptyText = "";
        ApiResult apiResult;
        if (dirPath != null) {
            RequestHandlerBase service = handler.getContext().getService(RequestHandlerBase.class);
            Boolean recursive = paramParser.recursive;
            // An absent or non-Boolean recursive flag means a non-recursive delete.
            DeleteDirRequest request = new DeleteDirRequest(dirPath, recursive != null ? recursive : false);
            FileServiceImpl fileService = (FileServiceImpl) service;
            // Deletion does not proceed when the context has no file service.
            if (fileService == null) {
                throw new NullPointerException();
            }
            BaseResult result = DeleteDirHandler.handle(request);
            String msg;
            // dispatch on the ordinal of the result type
            switch (result.type.ordinal()) {
                // Ordinal 0 is success and is answered with the default ok result.
                case 0:
                    apiResult = AbsSyncApiHandler.makeOkResultDefault(handler, null, 1, null);
                    break;
                // Ordinal 7 maps to a directory-not-empty toast with code 21103.
                case 7:
                    apiResult = ApiResult.MiniAppToast.ToastBuilder.create(handler.getApiName(), String.format("directory not empty"), 21103).build();
                    break;
                // Ordinal 11 reports the error's stack trace when an error exists; otherwise it
                // falls through to an empty stack.
                case 11:
                    Throwable e = result.getError();
                    if (e != null) {
                        Logger.error("ApiRmDirHandler", e);
                        apiResult = handler.nativeException(StackTraceFormatter.getStackInfo(e, 1, 5));
                        if (apiResult != null) {
                            return apiResult;
                        }
                    }

                    apiResult = handler.nativeException("");
                    break;
                // Ordinal 3 maps to permission denied, ordinal 4 to not found (21102), and any
                // other ordinal also becomes permission denied.
                case 3:
                    apiResult = handler.permissionDenied(handler.getApiName(), !TextUtils.isEmpty(dirPath) ? " " + dirPath : emptyText);
                    break;
                case 4:
                    msg = !TextUtils.isEmpty(dirPath) ? " " + dirPath : emptyText;
                    apiResult = ApiResult.MiniAppToast.ToastBuilder.create(handler.getApiName(), String.format("no such file or directory%s", msg), 21102).build();
                    break;
                default:
                    String apiName = handler.getApiName();
                    String path = paramParser.dirPath;
                    apiResult = handler.permissionDenied(apiName, !TextUtils.isEmpty(path) ? " " + path : emptyText);
                    break;
            }
        } else {
            // a missing dirPath is reported as an illegal path
            String apiName = handler.getApiName();
            String path = paramParser.dirPath;
            String msg = !TextUtils.isEmpty(path) ? " " + path : emptyText;
            String resultApiName = handler.getApiName();
            // With a null path the suffix is always empty, so the message is "permission denied, "
            // plus the api name, under code 20001.
            apiResult = ApiResult.MiniAppToast.ToastBuilder.create(resultApiName, String.format("permission denied, %s%s", apiName, msg), 20001).build();
        }
        return apiResult;
    }

    public final class RmDirParamParser {
        @Nullable
        public final String dirPath;
        @Nullable
        public final Boolean recursive;
        /**
         * The constructor leaves this null; invokeSync returns it early only when it has been set.
         */
        @Nullable
        public ApiResult result;

        /**
         * Values of the wrong type count as absent: dirPath is kept only as a String and recursive
         * only as a Boolean.
         */
        public RmDirParamParser(@NotNull ApiInvokeInfo param) {
            param.getParams();
            Object value = param.getParam("dirPath", String.class);
            if (!(value instanceof String)) {
                value = null;
            }

            this.dirPath = (String) value;
            value = param.getParam("recursive", Boolean.class);
            if (!(value instanceof Boolean)) {
                value = null;
            }

            this.recursive = (Boolean) value;
        }
    }
}
