/*
 * Serves a directory-listing API call. It takes the directory path from the parsed parameters,
 * asks FileOperations.readDir for the entries, and turns the outcome into an ApiResult. A null
 * path fails at once with a permission-denied toast. Otherwise the read status selects either a
 * success payload holding a JSON array of entry names, or one of several error results built with
 * inherited helpers or the toast builder.
 */
package app.bridge;

import android.text.TextUtils;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

import app.core.base.runtime.feature.json.SandboxJson;

public final class ReadDirHandler extends AbstractPathHandler {

    public ReadDirHandler(@NotNull final SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull final ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime,apiInfoEntity);
    }

    @Override
    @NotNull
    public ApiResult handle(@NotNull AbstractPathHandler.PathParams paramParser, @NotNull ApiInvokeInfo apiInvokeInfo) {
        ApiResult apiResult;

        String dirPath = paramParser.dirPath;
        // With a null path, TextUtils.isEmpty(null) is true, so suffix is always empty here. The
        // message becomes "permission denied, " followed by the API name, with code 20001.
        if (dirPath == null) {
            String apiName = this.getApiName();
            String dirPath2 = paramParser.dirPath;
            String suffix;
            if (!TextUtils.isEmpty(dirPath2)) {
                suffix = " " + dirPath2;
            } else {
                suffix = "";
            }

            String failApiName = this.getApiName();
            String message = "permission denied, " + apiName + suffix;
            int errorCode = 20001;
            return ApiResult.MiniAppToast.ToastBuilder.fail(failApiName, message, errorCode).build();
        } else {


            // The service lookup must succeed: a null result throws NullPointerException before
            // any reading happens, and the cast requires the service to be a FileServiceImpl.
            RequestHandlerBase handler = getContext().getService(RequestHandlerBase.class);
            ReadDirRequest request = new ReadDirRequest(dirPath);
            // the service is expected to be the built-in implementation
            if ((FileServiceImpl) handler == null) {
                throw new NullPointerException();
            }
            ReadDirResult readResult = FileOperations.readDir(request);

            String suffix;
            String apiName;
            String message;
            int errorCode;

            // Branches are chosen by the status enum's ordinal, so reordering that enum's
            // constants changes which branch runs. Any ordinal not listed falls to the default
            // permission-denied result.
            switch (readResult.status.ordinal()) {
                case 0:
                    Iterable<String> allFiles = readResult.getAllFiles();
                    JSONArray files = new JSONArray();
                    // A null file list still yields a success result, with an empty files array.
                    if (allFiles != null) {
                        for (String file : allFiles) {
                            files.put(file);
                        }
                    }

                    apiResult = this.makeOkResult(new SandboxJson().put("files", files));
                    break;
                case 2:
                    apiName = this.getApiName();
                    suffix = "";
                    if (!TextUtils.isEmpty(dirPath)) {
                        suffix = " " + dirPath;
                    }

                    apiResult = this.permissionDenied(apiName, suffix);
                    break;
                case 4:
                    String apiName2 = this.getApiName();
                    suffix = "";
                    if (!TextUtils.isEmpty(dirPath)) {
                        suffix = " " + dirPath;
                    }
                    apiName = this.getApiName();
                    // For API name X and path a/b the message is "no such file or directory, X
                    // a/b"; an empty path drops both the space and the path.
                    message = "no such file or directory, " + apiName2 + suffix;
                    errorCode = 21102;
                    apiResult = ApiResult.MiniAppToast.ToastBuilder.fail(apiName, message, errorCode).build();
                    break;
                case 10:
                    suffix = "";
                    if (!TextUtils.isEmpty(dirPath)) {
                        suffix = " " + dirPath;
                    }
                    apiName = this.getApiName();
                    // Unlike the other messages this one omits the API name: path a/b gives "not a
                    // directory a/b" with code 21103.
                    message = "not a directory" + suffix;
                    errorCode = 21103;
                    apiResult = ApiResult.MiniAppToast.ToastBuilder.fail(apiName, message, errorCode).build();
                    break;
                case 11:
                    Throwable error = readResult.getError();
                    // When an error is present it is logged and a shortened stack description is
                    // sent as the native error. If that result is null, or there is no error at
                    // all, the code falls back to nativeError with an empty message.
                    if (error != null) {
                        Logger.throwError("ApiReadDirHandler", error);
                        String errMsg = StackTraceFormatter.getStackInfo(error, 1, 5);
                        apiResult = this.nativeError(errMsg);
                        if (apiResult != null) {
                            break;
                        }
                    }

                    apiResult = this.nativeError("");
                    break;
                default:
                    apiName = this.getApiName();
                    suffix = "";
                    if (!TextUtils.isEmpty(dirPath)) {
                        suffix = " " + dirPath;
                    }

                    apiResult = this.permissionDenied(apiName, suffix);
                    break;
            }

            return apiResult;
        }
    }


}
