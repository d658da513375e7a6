/*
 * Implements the read-file API: it checks and resolves the requested path, reads the file as text
 * or raw bytes, and maps the outcome to an API response. handle first builds a FileRequest from
 * the parsed path and encoding. It then produces a ReadFileResult by checking read permission and
 * choosing between the cached copy of a native file and a direct read. The ordinal of the result's
 * type then selects either a success payload or one of several error responses whose message
 * carries the requested path.
 */
package app.bridge;

import android.text.TextUtils;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.util.FileUtils;
import com.bytedance.miniapp.ResultType;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import kotlin.jvm.internal.Intrinsics;

public final class ReadFileApiHandler extends AbsReadFileApiHandler {

    /**
     * Reads the requested file and turns the outcome into an API result.
     */
    @Override
    @NotNull
    public ApiResult handle(@NotNull ParamParser paramParser, @NotNull ApiInvokeInfo apiInvokeInfo) {
        Intrinsics.checkParameterIsNotNull(paramParser, "paramParser");
        Intrinsics.checkParameterIsNotNull(apiInvokeInfo, "apiInvokeInfo");
        ApiResult baseApiResult;
        // Everything below runs only with a non-null path; a null path falls through to the
        // illegal-path response at the end.
        if (paramParser.filePath != null) {
            Intrinsics.checkExpressionValueIsNotNull(paramParser.filePath, "paramParser.filePath\n   …ty(paramParser.filePath))");
            RequestHandlerBase service = getContext().getService(RequestHandlerBase.class);
            String filePath = paramParser.filePath;
            String encodingParam = paramParser.encoding;
            // A null encoding becomes an empty string, which the later checks treat like no
            // encoding, so raw bytes are read.
            FileRequest fileRequest = new FileRequest(filePath, null, null == encodingParam ? "" : encodingParam);
            // A missing service ends the call with a NullPointerException from throw null, and a
            // service of another class fails the cast.
            if ((FileServiceImpl) service == null) {
                throw null;
            }
            Intrinsics.checkParameterIsNotNull(fileRequest, "request");
            Intrinsics.checkParameterIsNotNull(fileRequest, "request");
            String path = fileRequest.filePath;
            String encoding = fileRequest.encoding;
            ReadFileResult readResult;
            // An empty path is reported as a permission denial, not as an illegal path.
            if (TextUtils.isEmpty(path)) {
                readResult = new ReadFileResult(ResultType.READ_PERMISSION_DENIED);
            } else {
                AppBrandApplication inst = AppBrandApplication.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(inst, "AppbrandApplicationImpl.getInst()");
                UserFileManager fileManager = inst.getServiceContext().getService(UserFileManager.class);
                // The user file manager decides readability before any disk access.
                if (!fileManager.canReadPath(path)) {
                    readResult = new ReadFileResult(ResultType.READ_PERMISSION_DENIED);
                } else if (FileChecks.isNativeFile(path)) {
                    File file = new File(fileManager.getCachePath(path));
                    if (!file.exists()) {
                        readResult = new ReadFileResult(ResultType.NO_SUCH_FILE);
                    } else if (!TextUtils.isEmpty(encoding) && !Intrinsics.areEqual("null", encoding)) {
                        String fileContent = FileUtils.readTextFile(file.getAbsolutePath(), encoding);
                        // A null from the text reader becomes FAIL rather than NO_SUCH_FILE, since
                        // existence was already checked.
                        if (fileContent != null) {
                            readResult = new ReadFileResult(ResultType.SUCCESS, fileContent);
                        } else {
                            readResult = new ReadFileResult(ResultType.FAIL);
                        }
                    } else {
                        byte[] bytes = FileUtils.readBytes(file.getAbsolutePath());
                        if (bytes != null) {
                            readResult = new ReadFileResult(ResultType.SUCCESS, bytes);
                        } else {
                            readResult = new ReadFileResult(ResultType.FAIL);
                        }
                    }
                } else {
                    byte[] rawBytes = FileUtils.readBytes(path);
                    // A null or zero-length read is reported as NO_SUCH_FILE, so an empty
                    // non-native file looks missing to the caller.
                    if (rawBytes != null && !(rawBytes.length == 0)) {
                        // The bytes are read first and decoded afterwards, unlike the native
                        // branch, which reads text directly.
                        if (!TextUtils.isEmpty(encoding) && !Intrinsics.areEqual("null", encoding)) {
                            String decodedContent = FileUtils.bytesToString(rawBytes, encoding);
                            if (decodedContent != null) {
                                readResult = new ReadFileResult(ResultType.SUCCESS, decodedContent);
                            } else {
                                readResult = new ReadFileResult(ResultType.FAIL);
                            }
                        } else {
                            readResult = new ReadFileResult(ResultType.SUCCESS, rawBytes);
                        }
                    } else {
                        readResult = new ReadFileResult(ResultType.NO_SUCH_FILE);
                    }
                }
            }
            // The ordinal of the result type picks the response; any ordinal without its own case
            // is answered as a read permission denial.
            switch (readResult.type.ordinal()) {
                // Ordinal 0 returns the payload: strings are sent as they are, while byte arrays
                // go through PayloadCodec.encode together with the call's sync flag.
                case 0:
                    boolean isSync = apiInvokeInfo.isSyncCall();
                    Object data = readResult.getData();
                    ResultBuilder builder;
                    if (data instanceof String) {
                        builder = ResultBuilder.getInstance().withData((String) data);
                    } else if (data instanceof byte[]) {
                        builder = ResultBuilder.getInstance().withData(PayloadCodec.encode((byte[]) data, isSync));
                    } else {
                        // Any other data type, including null data, aborts with a
                        // RuntimeException.
                        throw new RuntimeException("unsupported result data type");
                    }
                    baseApiResult = buildResult(builder.build());
                    return baseApiResult;
                case 1:
                    String illegalPath = paramParser.filePath;
                    // The path is appended after a space only when non-empty, e.g. a.txt gives the
                    // suffix ' a.txt' and an empty path gives no suffix.
                    baseApiResult = buildIllegalFilePath(getApiName(), !TextUtils.isEmpty(illegalPath) ? " " + illegalPath : "");
                    Intrinsics.checkExpressionValueIsNotNull(baseApiResult, "buildIllegalFilePath(api…ty(paramParser.filePath))");
                    break;
                case 2:
                    String deniedPath = paramParser.filePath;
                    baseApiResult = buildReadPermissionDenied(getApiName(), !TextUtils.isEmpty(deniedPath) ? " " + deniedPath : "");
                    Intrinsics.checkExpressionValueIsNotNull(baseApiResult, "buildReadPermissionDenie…ty(paramParser.filePath))");
                    break;
                case 4:
                    String apiName = getApiName();
                    String missingPath = paramParser.filePath;
                    String pathSuffix = !TextUtils.isEmpty(missingPath) ? " " + missingPath : "";
                    String builderApiName = getApiName();
                    // For an API named readFile and path a.txt this yields 'no such file or
                    // directory, readFile a.txt', sent with code 21102.
                    String format = String.format("no such file or directory, %s%s", apiName, pathSuffix);
                    baseApiResult = ApiResult.MiniAppToast.ToastBuilder.create(builderApiName, format, 21102).build();
                    Intrinsics.checkExpressionValueIsNotNull(baseApiResult, "buildNoSuchFile(apiName,…ty(paramParser.filePath))");
                    break;
                case 11:
                    // With an error, it is logged and a trimmed stack trace becomes the failure
                    // message; no error, or a null response from that builder, falls back to an
                    // empty message.
                    Throwable error = readResult.getError();
                    if (null != error) {
                        Logger.throwError("ApiReadFileHandler", error);
                        baseApiResult = buildReadFileFail(StackTraceFormatter.getStackInfo(error, 1, 5));
                        if (null != baseApiResult) {
                            break;
                        }
                    }
                    baseApiResult = buildReadFileFail("");
                    Intrinsics.checkExpressionValueIsNotNull(baseApiResult, "buildReadFileFail(\"\")");
                    break;
                default:
                    String defaultApiName = getApiName();
                    String otherPath = paramParser.filePath;
                    baseApiResult = buildReadPermissionDenied(defaultApiName, !TextUtils.isEmpty(otherPath) ? " " + otherPath : "");
                    Intrinsics.checkExpressionValueIsNotNull(baseApiResult, "buildReadPermissionDenie…ty(paramParser.filePath))");
                    break;
            }
            return baseApiResult;
        }
        // Only reached for a null path, so the suffix is always empty here.
        String invalidPath = paramParser.filePath;
        ApiResult result = buildIllegalFilePath(getApiName(), !TextUtils.isEmpty(invalidPath) ? " " + invalidPath : "");
        Intrinsics.checkExpressionValueIsNotNull(result, "buildIllegalFilePath(api…ty(paramParser.filePath))");
        return result;
    }

    public ReadFileApiHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
        Intrinsics.checkParameterIsNotNull(sandboxAppApiRuntime, "sandboxAppApiRuntime");
        Intrinsics.checkParameterIsNotNull(apiInfoEntity, "apiInfoEntity");
    }
}
