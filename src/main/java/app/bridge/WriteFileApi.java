/*
 * Handles a synchronous file-write call. Parameters are read into WriteFileParams, and the payload
 * is taken from the data string or from decoded native buffers. Through UserFileManager, the
 * target path is checked for emptiness and write permission before it is mapped to a filesystem
 * path. The write checks the byte count against RequestHandlerBase's quota, then writes raw bytes
 * or an encoded string with FileUtils. Each outcome is recorded as a BaseResult and turned into
 * either an ok result or a toast error with a numeric code, such as 21101 for a denied write or
 * 21104 for a failed one.
 */
package app.bridge;

import android.text.TextUtils;

import com.bytedance.miniapp.ResultType;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import com.tt.miniapphost.AppBrandLogger;

import java.io.File;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.util.FileUtils;

public class WriteFileApi extends AbsSyncApiHandler {

    @Override
    public final ApiResult invokeSync(@NotNull ApiInvokeInfo apiInvokeInfo) {
        // WriteFileParams reads filePath, encoding, data and "__nativeBuffers__" once, up front; a
        // set error is returned before anything else happens.
        WriteFileParams paramParser = new WriteFileParams(apiInvokeInfo);
        if (WriteFileParams.getError(paramParser) != null) {
             return WriteFileParams.getError(paramParser);
        }

        ApiResult result;
        String filePath = paramParser.filePath;

        // A null filePath skips every check and write and goes straight to the illegal-path
        // result.
        if (filePath != null) {
            RequestHandlerBase requestHandler = getContext().getService(RequestHandlerBase.class);
            // Whether the call is synchronous is passed on to PayloadCodec.decode when native
            // buffers are decoded.
            boolean syncCall = apiInvokeInfo.isSyncCall();
            Object data;
            // A non-empty data string wins over "__nativeBuffers__". An empty string falls through
            // to the buffers, and without buffers the data string itself (possibly null) is used.
            if (!TextUtils.isEmpty(paramParser.data)) {
                data = paramParser.data;
            } else {
                JSONArray nativeBuffers = paramParser.nativeBuffers;
                data = nativeBuffers != null ? PayloadCodec.decode(nativeBuffers, syncCall) : paramParser.data;
            }
            String encoding = paramParser.encoding;
            // WriteFileParams already defaults encoding to "utf-8", so this null check only guards
            // the FileRequest constructor.
            FileRequest request = new FileRequest(filePath, data, encoding == null ? "utf-8" : encoding);
            // The service must exist and be a FileServiceImpl: null throws NullPointerException
            // here, and any other type fails the cast.
            if ((FileServiceImpl) requestHandler == null) {
                throw new NullPointerException();
            }

            String requestFilePath = request.filePath;
            BaseResult resultCode;
            // An empty path such as "" yields PARAM_ERROR before any permission check.
            if (TextUtils.isEmpty(requestFilePath)) {
                resultCode = new BaseResult(ResultType.PARAM_ERROR);
            } else {
                UserFileManager userFileManager = AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class);
                // Permission is checked on the app-visible path before getCachePath maps it, the
                // order UserFileManager expects.
                if (!userFileManager.canWritePath(requestFilePath)) {
                    resultCode = new BaseResult(ResultType.WRITE_PERMISSION_DENIED);
                } else {
                    File file = new File(userFileManager.getCachePath(requestFilePath));
                    File parentFile = file.getParentFile();
                    // The parent directory must already exist, because nothing here creates it.
                    // Writing "a/b.txt" when "a" is missing gives NO_SUCH_FILE.
                    if (parentFile != null && parentFile.exists()) {
                        RequestHandlerBase sizeChecker = AppBrandApplication.getInstance().getServiceContext().getService(RequestHandlerBase.class);
                        try {
                            Object content = request.data;
                            if (content instanceof byte[]) {
                                // The quota is checked on the raw byte length before anything is
                                // written, so an oversized payload leaves the file untouched.
                                if (!sizeChecker.checkQuota(((byte[]) content).length)) {
                                    resultCode = new BaseResult(ResultType.OVER_SIZE);
                                } else if (FileUtils.writeBytes(file.getAbsolutePath(), (byte[]) content)) {
                                    resultCode = new BaseResult(ResultType.SUCCESS);
                                } else {
                                    resultCode = new BaseResult(ResultType.FAIL);
                                }
                            } else if (content instanceof String) {
                                // The quota always counts UTF-8 bytes, whatever encoding is
                                // requested. "héllo" counts as 6 bytes even if it is written in
                                // another encoding.
                                byte[] bytes = ((String) content).getBytes(Charsets.UTF_8);
                                if (!sizeChecker.checkQuota(bytes.length)) {
                                    resultCode = new BaseResult(ResultType.OVER_SIZE);
                                } else {
                                    String requestEncoding = request.encoding;
                                    if (FileUtils.writeString(file.getAbsolutePath(), (String) content,
                                            requestEncoding != null ? requestEncoding : "utf-8")) {
                                        resultCode = new BaseResult(ResultType.SUCCESS);
                                    } else {
                                        resultCode = new BaseResult(ResultType.FAIL);
                                    }
                                }
                            } else {
                                resultCode = new BaseResult(ResultType.SUCCESS);
                            }
                        } catch (Exception e) {
                            // Any exception thrown during the quota check or the write becomes
                            // FAIL, with the exception attached so the failure branch below can
                            // report its stack.
                            AppBrandLogger.e("CommandWriteFileHandler", e);
                            resultCode = new BaseResult(ResultType.FAIL);
                            resultCode.setError(e);
                        }
                    } else {
                        resultCode = new BaseResult(ResultType.NO_SUCH_FILE);
                    }
                }
            }

            // The branch is chosen by the result type's ordinal position in its enum, so
            // reordering that enum changes which message a caller receives.
            switch (resultCode.type.ordinal()) {
                case 0:
                    result = AbsSyncApiHandler.makeOkResultDefault(this, null, 1, null);
                    break;
                case 1:
                    // The path is appended after a space when present. With API name "api" and
                    // path "a.txt", the message is "permission denied, api a.txt".
                    result = buildIllegalFilePath(getApiName(), !TextUtils.isEmpty(filePath) ? " " + filePath : "");
                    break;
                case 3:
                    result = buildWritePermissionDenied(getApiName(), !TextUtils.isEmpty(filePath) ? " " + filePath : "");
                    break;
                case 4:
                    result = ApiResult.MiniAppToast.ToastBuilder.create(
                            getApiName(),
                            String.format("no such file or directory, %s%s", getApiName(), !TextUtils.isEmpty(filePath) ? " " + filePath : ""),
                            21102)
                            .build();
                    break;
                case 6:
                    result = ApiResult.MiniAppToast.ToastBuilder.create(
                            getApiName(),
                            String.format("user dir saved file size limit exceeded"),
                            21103)
                            .build();
                    break;
                // When an exception was recorded, part of its formatted stack is embedded in the
                // failure message. Without one, the message ends with an empty stack text.
                case 11: {
                    Throwable throwable = resultCode.getError();
                    if (throwable != null) {
                        Logger.throwError("ApiWriteFileHandler", throwable);
                        ApiResult writeFileFail = buildWriteFileFail(StackTraceFormatter.getStackInfo(throwable, 1, 5));
                        if (writeFileFail != null) {
                            return writeFileFail;
                        }
                    }
                    result = buildWriteFileFail("");
                    break;
                }
                // Ordinals not listed above, such as 2, 5 or 7, all produce the
                // write-permission-denied message.
                default:
                    result = buildWritePermissionDenied(getApiName(), !TextUtils.isEmpty(filePath) ? " " + filePath : "");
            }
        } else {
            // filePath is null on this branch, so the suffix is always empty and the message ends
            // right after the API name.
            result = buildIllegalFilePath(getApiName(), !TextUtils.isEmpty(paramParser.filePath) ? " " + paramParser.filePath : "");
        }
        return result;
    }

    /**
     * Same text as buildWritePermissionDenied; only the code differs, 20001 here against 21101.
     */
    public final ApiResult buildIllegalFilePath(String apiName, String pathSuffix) {
        return ApiResult.MiniAppToast.ToastBuilder.create(
                getApiName(),
                String.format("permission denied, %s%s", apiName, pathSuffix),
                20001)
                .build();
    }

    public final ApiResult buildWriteFileFail(String stackInfo) {
        return ApiResult.MiniAppToast.ToastBuilder.create(
                getApiName(),
                String.format("native exception stack: %s", stackInfo),
                21104)
                .build();
    }

    public final ApiResult buildWritePermissionDenied(String apiName, String pathSuffix) {
        return ApiResult.MiniAppToast.ToastBuilder.create(
                getApiName(),
                String.format("permission denied, %s%s", apiName, pathSuffix),
                21101)
                .build();
    }

    public WriteFileApi(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    public final class WriteFileParams {
        @Nullable
        public final String filePath;
        @Nullable
        public final String data;
        @NotNull
        public final String encoding;
        @Nullable
        public final JSONArray nativeBuffers;
        @Nullable
        public ApiResult error;

        /**
         * A missing or wrongly typed parameter becomes null, except encoding, which falls back to
         * "utf-8".
         */
        public WriteFileParams(@NotNull ApiInvokeInfo apiInvokeInfo) {
            apiInvokeInfo.getParams();

            Object object = apiInvokeInfo.getParam("filePath", String.class);
            this.filePath = object instanceof String ? (String) object : null;
            object = apiInvokeInfo.getParam("encoding", String.class);
            this.encoding = object instanceof String ? (String)object : "utf-8";
            object = apiInvokeInfo.getParam("data", String.class);
            this.data = object instanceof String ? (String) object : null;
            object = apiInvokeInfo.getParam("__nativeBuffers__", JSONArray.class);
            this.nativeBuffers = object instanceof JSONArray ? (JSONArray) object : null;
        }

        public static ApiResult getError(WriteFileParams params) {
            return params.error;
        }
    }
}
