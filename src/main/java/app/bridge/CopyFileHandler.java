/*
 * Implements a synchronous file-copy API call. ParamParser pulls srcPath and destPath out of the
 * invocation, and invokeSync checks them and hands a CopyRequest to CopyFileCommand. It then maps
 * the ordinal of the returned result type to an ApiResult. Missing parameters yield code 20001 or
 * 20002 before any copy is tried. Copy failures become permission-denied, no-such-file, size-limit
 * or native-exception results, built by the three helpers or inline. Path-bearing messages share
 * one format: api name, source, then an arrow followed by a space-prefixed destination.
 */
package app.bridge;

import android.text.TextUtils;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CopyFileHandler extends AbsSyncApiHandler {

    /**
     * Reads the two path parameters once; a value that is absent or not a String becomes null,
     * which invokeSync reports as a missing-parameter error.
     */
    public static final class ParamParser {
        /**
         * When non-null, invokeSync returns this result at once without looking at either path.
         */
        @Nullable
        public ApiResult result;
        @Nullable
        public final String srcPath;
        @Nullable
        public final String destPath;

        public ParamParser(@NotNull ApiInvokeInfo apiInvokeInfo) {
            apiInvokeInfo.getParams();

            Object obj = apiInvokeInfo.getParam("srcPath", String.class);
            if (obj instanceof String) {
                this.srcPath = (String) obj;
            } else {
                this.srcPath = null;
            }

            obj = apiInvokeInfo.getParam("destPath", String.class);
            if (obj instanceof String) {
                this.destPath = (String) obj;
            } else {
                this.destPath = null;
            }
        }

        public static ApiResult getResult(ParamParser paramParser) {
            return paramParser.result;
        }
    }

    @Override
    public final ApiResult invokeSync(@NotNull ApiInvokeInfo apiInvokeInfo) {

        ParamParser paramParser = new ParamParser(apiInvokeInfo);
        if (ParamParser.getResult(paramParser) != null) {
            return ParamParser.getResult(paramParser);
        }
        // The concrete subclass must also be a SandboxApi, or this cast throws ClassCastException.
        SandboxApi handler = (SandboxApi) this;
        String srcPath = paramParser.srcPath;
        // Stays empty when destPath is empty, so messages then end with a bare arrow.
        String suffix = "";
        ApiResult result;
        if (srcPath != null) {
            String destPath = paramParser.destPath;
            if (destPath != null) {
                RequestHandlerBase service = handler.getContext().getService(RequestHandlerBase.class);
                CopyRequest request = new CopyRequest(srcPath, destPath);
                // 服务不可用时直接抛出异常
                if ((FileServiceImpl) service == null) {
                    throw null;
                }
                BaseResult baseRes = CopyFileCommand.handle(request);
                // The result type's ordinal picks the response: 11 carries a Throwable, 4 and 5
                // both give no-such-file, and any nonzero ordinal not listed falls back to
                // permission denied.
                int ordinal = baseRes.type.ordinal();
                // 0 表示复制成功
                if (ordinal != 0) {
                    if (ordinal != 11) {
                        if (ordinal == 2) {
                            // Example: srcPath a.txt and destPath b.txt give "permission denied,
                            // <api> a.txt -> b.txt" with code 21101.
                            result = handler.buildPermissionDenied(handler.getApiName(), srcPath, !TextUtils.isEmpty(destPath) ? " " + destPath : suffix);
                            return result;
                        }
                        if (ordinal == 3) {
                            String apiName = handler.getApiName();
                            String destSuffix = !TextUtils.isEmpty(destPath) ? " " + destPath : suffix;
                            String errorApiName = handler.getApiName();
                            // Same text as buildPermissionDenied but code 21102, so callers can
                            // tell this case apart from ordinal 2.
                            String message = String.format("permission denied, %s %s ->%s", apiName, srcPath, destSuffix);
                            result = ApiResult.Builder.Companion.create(errorApiName, message, 21102).build();
                            return result;
                        }
                        if (ordinal == 4) {
                            String apiName = handler.getApiName();
                            if (!TextUtils.isEmpty(destPath)) {
                                suffix = " " + destPath;
                            }
                            result = handler.buildNoSuchFile(apiName, srcPath, suffix);
                            return result;
                        }
                        if (ordinal == 5) {
                            String apiName = handler.getApiName();
                            if (!TextUtils.isEmpty(destPath)) {
                                suffix = " " + destPath;
                            }
                            result = handler.buildNoSuchFile(apiName, srcPath, suffix);
                            return result;
                        }
                        if (ordinal == 6) {
                            String apiName = handler.getApiName();
                            // This failure names no paths in its message and uses code 21104.
                            String message = String.format("user dir saved file size limit exceeded");
                            result = ApiResult.Builder.Companion.create(apiName, message, 21104).build();
                            return result;
                        }
                        // Reached for nonzero ordinals other than 2 through 6 and 11, and gives
                        // the same result as ordinal 2.
                        result = handler.buildPermissionDenied(handler.getApiName(), srcPath, !TextUtils.isEmpty(destPath) ? " " + destPath : suffix);
                    } else {
                        // Ordinal 11: the error is logged and its formatted stack goes into the
                        // message; a missing error or a null result falls back to an empty stack
                        // string.
                        Throwable error = baseRes.getError();
                        if (error != null) {
                            Logger.error("ApiCopyFileHandler", error);
                            result = handler.buildNativeError(StackTraceFormatter.getStackInfo(error, 1, 5));
                            if (result != null) {
                                return result;
                            }
                        }
                        result = handler.buildNativeError("");
                    }
                } else {
                    // Ordinal 0 yields the base class's default success result.
                    result = AbsSyncApiHandler.makeOkResultDefault(handler, null, 1, null);
                }
            } else {
                // srcPath is present but destPath is missing or not a String, so the code is 20002
                // and the message ends with a bare arrow.
                String apiName = handler.getApiName();
                String src = paramParser.srcPath;
                String srcText = src == null ? "" : src;
                String dest = paramParser.destPath;
                String destSuffix = !TextUtils.isEmpty(dest) ? " " + dest : suffix;
                String errorApiName = handler.getApiName();
                String message = String.format("permission denied, %s %s ->%s", apiName, srcText, destSuffix);
                result = ApiResult.Builder.Companion.create(errorApiName, message, 20002).build();
            }
        } else {
            // srcPath is missing or not a String, so the code is 20001 and the message shows an
            // empty source whatever destPath holds.
            String apiName = handler.getApiName();
            String src = paramParser.srcPath;
            String srcText = src == null ? "" : src;
            String dest = paramParser.destPath;
            String destSuffix = !TextUtils.isEmpty(dest) ? " " + dest : suffix;
            String errorApiName = handler.getApiName();
            String message = String.format("permission denied, %s %s ->%s", apiName, srcText, destSuffix);
            result = ApiResult.Builder.Companion.create(errorApiName, message, 20001).build();
        }

        return result;
    }

    public CopyFileHandler(@NotNull SandboxAppApiRuntime runtime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }

    /**
     * Code 21105; stack is inserted as given, so an empty string leaves nothing after "native
     * exception stack: ".
     */
    public final ApiResult buildNativeError(String stack) {
        String apiName = this.getApiName();

        String message = String.format("native exception stack: %s", stack);
        return ApiResult.Builder.Companion.create(apiName, message, 21105).build();
    }

    /**
     * Code 21103. The api argument only fills the message, while the result is keyed by this
     * handler's getApiName(); dest must already carry its leading space.
     */
    public final ApiResult buildNoSuchFile(String api, String src, String dest ) {
        String apiName = this.getApiName();
        String message = String.format("no such file or directory, %s %s ->%s", api, src, dest);
        return ApiResult.Builder.Companion.create(apiName, message, 21103).build();
    }

    /**
     * Code 21101, built the same way as buildNoSuchFile.
     */
    public final ApiResult buildPermissionDenied(String api, String src, String dest) {
        String apiName = this.getApiName();
        String message = String.format("permission denied, %s %s ->%s", api, src, dest);
        return ApiResult.Builder.Companion.create(apiName, message, 21101).build();
    }
}
