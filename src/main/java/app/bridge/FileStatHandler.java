/*
 * Answers a file stat request from a mini app. It rejects an empty path, checks read permission on
 * the requested path, resolves it to a real file and reads its stats into JSON. The outcome is
 * first captured as a StatFileResult with a type, and that type's enum position then picks the
 * reply: a stat callback, a missing-file toast, a native exception or a permission-denied reply. A
 * null path skips all of this and returns a permission-denied toast.
 */
package app.bridge;

import android.text.TextUtils;

import com.bytedance.miniapp.ResultType;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import com.tt.miniapp.msg.file.Stats;
import com.tt.miniapphost.AppBrandLogger;

import java.io.File;

import app.activity.proxy.AppBrandApplication;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import app.core.base.runtime.feature.json.SandboxJson;

public final class FileStatHandler extends ApiHandlerBase {
    public FileStatHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    @NotNull
    public ApiResult invoke(@NotNull ApiHandlerBase.PathParams paramParser, @NotNull ApiInvokeInfo apiInvokeInfo) {
        String path = paramParser.path;
        if (path != null) {
            RequestHandlerBase fileService = this.getContext().getService(RequestHandlerBase.class);
            StatFileRequest request = new StatFileRequest(path);
            if (fileService == null) {
                throw new NullPointerException();
            }

            String requestPath = request.path;
            StatFileResult result;
            // isEmpty treats both null and "" as empty, so an empty string path ends here with a
            // parameter error.
            if (TextUtils.isEmpty(requestPath)) {
                result = new StatFileResult(ResultType.PARAM_ERROR);
            } else {
                AppBrandApplication application = AppBrandApplication.getInstance();
                UserFileManager fileManager = application.getServiceContext().getService(UserFileManager.class);
                // The permission check runs on the path as the mini app wrote it, before it is
                // mapped to a real location, so a denied path is never resolved or touched on
                // disk.
                if (!fileManager.canReadPath(requestPath)) {
                    result = new StatFileResult(ResultType.READ_PERMISSION_DENIED);
                } else {
                    String realPath = fileManager.getCachePath(requestPath);
                    File file = new File(realPath);
                    if (!file.exists()) {
                        result = new StatFileResult(ResultType.NO_SUCH_FILE);
                    } else {
                        try {
                            // Exceptions from reading stats are logged and kept on the result
                            // through setError, so the reply step can turn them into a native
                            // exception with stack details. A null Stats gives a failure with no
                            // error attached.
                            Stats stats = Stats.getFileStats(file.getAbsolutePath());
                            if (stats != null) {
                                JSONObject statJson = stats.toJson();
                                result = new StatFileResult(ResultType.SUCCESS, statJson);
                            } else {
                                result = new StatFileResult(ResultType.FAIL);
                            }
                        } catch (Exception e) {
                            AppBrandLogger.e("CommandStatHandler", e);
                            result = new StatFileResult(ResultType.FAIL);
                            result.setError(e);
                        }
                    }
                }
            }

            ApiResult apiResult;
            // Result types are matched by their position in the enum.
            switch (result.type.ordinal()) {
                case 0: {
                    JSONObject statJson = result.getStat();
                    // A null stat JSON is replaced by an empty object, so the callback always
                    // carries a stat value.
                    JSONObject stat = statJson == null ? new JSONObject() : statJson;
                    SandboxJson callbackParam = ApiHandlerBase.StatResult.create().setStat(stat).build();
                    apiResult = this.makeOkResult(callbackParam);
                    break;
                }
                case 4: {
                    String apiName = this.getApiName();
                    // The path is appended after a space, so for path "a.txt" the message reads
                    // "no such file or directory, " plus the API name plus " a.txt".
                    String pathSuffix = !TextUtils.isEmpty(path) ? " " + path : "";
                    apiResult = ApiResult.MiniAppToast.ToastBuilder.create(this.getApiName(), String.format("no such file or directory, %s%s", apiName, pathSuffix), 21102).build();
                    break;
                }
                case 11: {
                    Throwable error = result.getError();
                    if (error != null) {
                        Logger.throwError("ApiStatHandler", result.getError());
                        // If building from the stack details returns null, control falls through
                        // to an exception with an empty message below.
                        apiResult = this.buildNativeException(StackTraceFormatter.getStackInfo(error, 1, 5));
                        if (apiResult != null) {
                            return apiResult;
                        }
                    }
                    apiResult = this.buildNativeException("");
                    break;
                }
                case 2:
                default:
                    apiResult = this.buildPermissionDenied(this.getApiName(), !TextUtils.isEmpty(path) ? " " + path : "");
                    break;
            }

            return apiResult;
        } else {
            String apiName = this.getApiName();
            String missingPath = paramParser.path;
            // Only reached when the path is null, so the suffix here is always empty and the
            // message ends with the API name.
            String pathSuffix = !TextUtils.isEmpty(missingPath) ? " " + missingPath : "";
            return ApiResult.MiniAppToast.ToastBuilder.create(this.getApiName(), String.format("permission denied, %s%s", apiName, pathSuffix), 20001).build();
        }
    }
}
