/*
 * Saves a temporary file as a user file. It checks that tempFilePath is given, sends it with the
 * optional target filePath to the RequestHandlerBase service, and maps the result type to a
 * response. Success returns the saved path. Each failure maps to a parameter, not-found,
 * permission or limit error, with the relevant path appended after a space when non-empty.
 */
package app.bridge;

import android.text.TextUtils;

import java.io.IOException;

import app.core.base.runtime.feature.json.SandboxJson;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import org.jetbrains.annotations.NotNull;

/**
 * 将本地缓存文件转存为用户文件
 */
public final class SaveFileApi extends FileApiHandler {
    /**
     * Only a null tempFilePath is rejected up front; an empty string still goes to the service.
     */
    @NotNull
    @Override
    public ApiResult doExecute(@NotNull FilePaths paramParser, @NotNull ApiInvokeInfo apiInvokeInfo) throws IOException {
        ApiResult callbackData;
        String tempFilePath = paramParser.tempFilePath;

        // 判断 tempFilePath 是否为 null
        if (tempFilePath == null) {
            callbackData = paramError("tempFilePath");
            return callbackData;
        } else {
            RequestHandlerBase capability = getContext().getService(RequestHandlerBase.class);
            String filePath = paramParser.filePath;
            // A missing filePath is sent as an empty string, so the request never carries null.
            SaveFileRequest saveFileRequestC = new SaveFileRequest(filePath == null ? "" : filePath, tempFilePath);
            SaveFileResult saveResultC = capability.createReader(saveFileRequestC);
            ApiResult callbackDataA;
            // The switch keys on the result type's ordinal, so each case depends on that enum's
            // declaration order; reordering it changes which error is returned.
            switch (saveResultC.type.ordinal()) {
                case 0: {
                    String realSaveFilePath = saveResultC.getSavedFilePath();
                    SandboxJson callbackParam = Builder.create().setSavedFilePath(realSaveFilePath).build();
                    return makeOkResult(callbackParam);
                }
                case 1:
                    callbackDataA = paramError("tempFilePath");
                    return callbackDataA;
                case 4:
                    // Suffix example: tempFilePath "a.txt" gives " a.txt"; an empty path gives no
                    // suffix.
                    callbackDataA = fileNotFoundError(getApiName(), !TextUtils.isEmpty(tempFilePath) ? " " + tempFilePath : "");
                    return callbackDataA;
                case 5: {
                    String apiName = getApiName();
                    String path = saveResultC.getSourcePath();
                    // Falls back to the request's filePath when the result has no source path.
                    if (path == null) {
                        path = paramParser.filePath;
                    }
                    callbackDataA = fileNotFoundError(apiName, !TextUtils.isEmpty(path) ? " " + path : "");
                    return callbackDataA;
                }
                case 2:
                    callbackDataA = permissionDenied(getApiName(), !TextUtils.isEmpty(tempFilePath) ? " " + tempFilePath : "");
                    return callbackDataA;
                case 6:
                    // Cases 6, 3 and 11 build toast results with fixed error codes instead of the
                    // shared error helpers.
                    callbackDataA = ApiResult.ToastBuilder.Companion.create(getApiName(), String.format("user dir saved file size limit exceeded"), 21104).build();
                    return callbackDataA;
                case 3: {
                    String apiName = getApiName();
                    String filePathSuffix = !TextUtils.isEmpty(paramParser.filePath) ? " " + paramParser.filePath : "";
                    callbackDataA = ApiResult.ToastBuilder.Companion.create(getApiName(), String.format("permission denied, %s%s", apiName, filePathSuffix), 21102).build();
                    return callbackDataA;
                }
                case 11:
                    callbackDataA = ApiResult.ToastBuilder.Companion.create(getApiName(), String.format("copy file fail"), 21105).build();
                    return callbackDataA;
                // Any other ordinal is reported as permission denied on tempFilePath.
                default:
                    callbackDataA = permissionDenied(getApiName(), !TextUtils.isEmpty(tempFilePath) ? " " + tempFilePath : "");
                    return callbackDataA;
            }
        }
    }

    public SaveFileApi(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }


}
