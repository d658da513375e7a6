/*
 * Implements a synchronous mkdir call for the sandbox API: it reads dirPath and recursive from the
 * invocation, creates the directory in the user file area and turns the outcome into an ApiResult.
 * invokeSync parses the parameters through MkdirParams and checks write permission and the real
 * path through UserFileManager. It runs the create step inside a labeled block that yields a
 * BaseResult, then maps that result's enum ordinal to a success or to a fail toast with a numeric
 * code. The two build helpers format the shared error messages.
 */
package app.bridge;

import android.text.TextUtils;

import com.bytedance.miniapp.ResultType;
import com.tt.miniapphost.AppBrandLogger;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.activity.proxy.AppBrandApplication;

public abstract class MkdirApi extends AbsSyncApiHandler {

    public MkdirApi(@NotNull com.bytedance.miniapp.SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfo) {
        super(apiRuntime, apiInfo);
    }

    /**
     * Fail result with code 21104 whose message embeds the given stack text; an empty stack leaves
     * "native exception stack: " with nothing after it.
     */
    public final ApiResult buildNativeException(String stack) {
        String fmt = "native exception stack: %s";
        Object[] array = new Object[1];
        array[0] = stack;
        return ApiResult.MiniAppToast.ToastBuilder.createFail(getApiName(),
                        String.format(fmt, array),
                        21104)
                .build();
    }

    /**
     * Code 21101. appId and keyName are joined with no separator, so callers pass keyName with its
     * own leading space, as invokeSync does with " <path>".
     */
    public final ApiResult buildPermissionDenied(String appId, String keyName) {
        return ApiResult.MiniAppToast.ToastBuilder.createFail(getApiName(), String.format("permission denied, %s%s", appId, keyName), 21101).build();
    }

    @Override
    public final ApiResult invokeSync(@NotNull ApiInvokeInfo apiInvokeInfo) {
        MkdirParams paramParser = new MkdirApi.MkdirParams(apiInvokeInfo);
        // A non-null parse error is returned as it is, before any file work.
        if (MkdirApi.MkdirParams.getError(paramParser) != null) {
            return MkdirApi.MkdirParams.getError(paramParser);
        }
        // The handler must also be a SandboxApiInvoker at run time, or this cast throws
        // ClassCastException.
        SandboxApiInvoker apiHandler = (SandboxApiInvoker) this;
        String dirPath = paramParser.dirPath;
        String emptySuffix = "";
        ApiResult apiResult;
        if (dirPath != null) {
            RequestHandlerBase fileHandlerImpl = apiHandler.getContext().getService(RequestHandlerBase.class);
            Boolean recursive = paramParser.recursive;
            boolean recursiveBool = false;
            if (recursive != null) {
                recursiveBool = (boolean) recursive;
            }

            MkdirRequest request = new MkdirRequest(dirPath, recursiveBool);
            // A missing RequestHandlerBase service stops the call with NullPointerException before
            // the path is checked.
            if (fileHandlerImpl == null) {
                throw new NullPointerException();
            }

            // Creates the directory after checking the path and its write permission
            String path = request.path;
            BaseResult baseResult;
            mkdir:
            {
                if (TextUtils.isEmpty(path)) {
                    baseResult = new BaseResult(ResultType.PARAM_ERROR);
                } else {
                    AppBrandApplication application = AppBrandApplication.getInstance();
                    UserFileManager pathService = application.getServiceContext().getService(UserFileManager.class);
                    if (!pathService.canWritePath(path)) {
                        baseResult = new BaseResult(ResultType.WRITE_PERMISSION_DENIED);
                    } else {
                        // The checked sandbox path is mapped to a real location by getCachePath;
                        // the existence check and the creation both use that location.
                        File file = new File(pathService.getCachePath(path));
                        if (file.exists()) {
                            baseResult = new BaseResult(ResultType.ALREADY_EXIST);
                        } else {
                            // Non-recursive mode creates only the last level: for path a/b/c with
                            // no directory a/b, the result is NO_SUCH_FILE, and the break leaves
                            // the labeled block without calling mkdirs.
                            if (!request.recursive) {
                                File parentFile = file.getParentFile();
                                if (parentFile == null || !parentFile.exists()) {
                                    baseResult = new BaseResult(ResultType.NO_SUCH_FILE);
                                    break mkdir;
                                }
                            }
                            try {
                                // mkdirs returns false when nothing could be created. A thrown
                                // exception is also FAIL, but the exception is kept for getError
                                // to return later.
                                if (!file.mkdirs()) {
                                    baseResult = new BaseResult(ResultType.FAIL);
                                } else {
                                    baseResult = new BaseResult(ResultType.SUCCESS);
                                }
                            } catch (Exception e) {
                                AppBrandLogger.e("CommandMakeDirHandler", e);
                                baseResult = new BaseResult(ResultType.FAIL);
                                baseResult.setError(e);
                            }
                        }
                    }
                }
            }

            // Ordinals of the result type enum
            switch (baseResult.type.ordinal()) {
                // Ordinal 0 yields the default OK result with no data.
                case 0:
                    apiResult = AbsSyncApiHandler.makeOkResultDefault(apiHandler, null, 1, null);
                    break;

                case 8: {
                    String apiName = apiHandler.getApiName();
                    String path8 = paramParser.dirPath;
                    // The suffix is a space plus the path, or empty: dirPath "tmp/x" gives "file
                    // already exists, <apiName> tmp/x" with code 21102.
                    String suffix = !TextUtils.isEmpty(path8) ? " " + path8 : emptySuffix;
                    String apiName8 = apiHandler.getApiName();
                    String message = String.format("file already exists, %s%s", apiName, suffix);
                    apiResult = ApiResult.MiniAppToast.ToastBuilder.createFail(apiName8, message, 21102).build();
                    break;
                }

                case 11: {
                    Throwable error = baseResult.getError();
                    // With a stored error, the error is logged and its stack text, as formatted by
                    // StackTraceFormatter, becomes the message. Without one, the stack part of the
                    // message is empty.
                    if (error != null) {
                        Logger.throwError("ApiMkDirHandler", error);
                        apiResult = apiHandler.buildNativeException(StackTraceFormatter.getStackInfo(error, 1, 5));
                        if (apiResult != null) {
                            return apiResult;
                        }
                    }
                    apiResult = apiHandler.buildNativeException("");
                    break;
                }

                // Ordinal 4 reports a missing directory with code 21103 and returns at once, which
                // has the same effect as break.
                case 4: {
                    String apiName = apiHandler.getApiName();
                    String path4 = paramParser.dirPath;
                    String suffix = !TextUtils.isEmpty(path4) ? " " + path4 : emptySuffix;
                    String apiName4 = apiHandler.getApiName();
                    String message = String.format("no such file or directory, %s%s", apiName, suffix);
                    apiResult = ApiResult.MiniAppToast.ToastBuilder.createFail(apiName4, message, 21103).build();
                    return apiResult;
                }

                // Every other ordinal is reported through buildPermissionDenied with code 21101.
                default: {
                    String apiName = apiHandler.getApiName();
                    String suffix = emptySuffix;
                    String pathDefault = paramParser.dirPath;
                    if (!TextUtils.isEmpty(pathDefault)) {
                        suffix = " " + pathDefault;
                    }
                    apiResult = apiHandler.buildPermissionDenied(apiName, suffix);
                    break;
                }
            }
        } else {
            // A null dirPath gives code 20001. The suffix is always empty here because the path is
            // null.
            String apiName = apiHandler.getApiName();
            String nullPath = paramParser.dirPath;
            String suffix = !TextUtils.isEmpty(nullPath) ? " " + nullPath : emptySuffix;
            String apiNameNull = apiHandler.getApiName();
            String message = String.format("permission denied, %s%s", apiName, suffix);
            apiResult = ApiResult.MiniAppToast.ToastBuilder.createFail(apiNameNull, message, 20001).build();
        }

        return apiResult;
    }

    /**
     * Reads the invocation parameters: dirPath is kept only if it is a String, and recursive falls
     * back to false when it is absent or not a Boolean.
     */
    public final class MkdirParams {

        @Nullable
        public ApiResult error;
        @Nullable
        public final String dirPath;
        @NotNull
        public final Boolean recursive;

        public MkdirParams(@NotNull ApiInvokeInfo apiInvokeInfo) {
            apiInvokeInfo.getParams();
            Object dirPathParam = apiInvokeInfo.getParam("dirPath", String.class);
            this.dirPath = dirPathParam instanceof String ? (String) dirPathParam : null;
            Object recursiveParam = apiInvokeInfo.getParam("recursive", Boolean.class);
            this.recursive = recursiveParam instanceof Boolean ? (Boolean) recursiveParam : Boolean.valueOf(false);
        }

        /**
         * Returns the parse error stored on the given instance, or null.
         */
        public static ApiResult getError(MkdirApi.MkdirParams item) {
            return item.error;
        }
    }
}
