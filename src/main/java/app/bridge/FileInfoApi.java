/*
 * Answers a file-status request by asking the RequestHandlerBase service for information on the
 * given path and mapping the result type's ordinal to a callback. On success it reports size and
 * creation time; a missing file and a denied operation each get their own message, and any other
 * outcome goes to buildPermissionDenied.
 */
package app.bridge;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.bridge.FileType;
import com.bytedance.miniapp.SandboxAppApiRuntime;

import app.core.base.runtime.feature.json.SandboxJson;

/**
 * 获取一个文件的状态信息
 **/
public final class FileInfoApi extends PermissionCheckedApi {
    @Override
    public void doHandle(@NotNull FilePathParam paramParser, @NotNull ApiInvokeInfo apiInvokeInfo) throws IOException {
        String filePath = paramParser.filePath;

        // A null filePath is sent as an empty string.
        FileInfoResult accessResult = getContext().getService(RequestHandlerBase.class).createWriter(new FileInfoRequest(filePath == null ? "" : filePath, FileType.FILE));
        // 0 为成功，4 为文件不存在，9 为无操作权限，其余走通用的失败回调
        int ordinal = accessResult.type.ordinal();
        switch (ordinal) {
            case 0: {
                List<FileInfo> fileInfos = accessResult.getFileInfos();
                // Only the first entry is used; with no list, size and creation time are both
                // reported as 0.
                FileInfo fileInfo = fileInfos != null ? fileInfos.get(0) : null;
                long length = 0;
                long createTime = 0;
                if (fileInfo != null) {
                    length = fileInfo.size;
                    createTime = fileInfo.createTime;
                }
                SandboxJson callbackParam = StatOptions.create().setSize(length).setCreateTime(createTime).toParams();
                callbackOk(callbackParam);
                return;
            }
            case 4:
                // The path is appended after a space only when it is non-empty, e.g. "no such file
                // or directory, <apiName> /a/b", or just "…, <apiName>" for an empty path.
                callbackResult(ApiResult.Builder.INSTANCE.create(getApiName(), String.format("no such file or directory, %s%s", getApiName(), TextUtils.isEmpty(paramParser.filePath) ? "" : " " + paramParser.filePath), 0).build());
                return;
            case 9:
                callbackResult(ApiResult.Builder.INSTANCE.create(getApiName(), String.format("operation not permitted, %s%s", getApiName(), TextUtils.isEmpty(paramParser.filePath) ? "" : " " + paramParser.filePath), 0).build());
                return;
            default:
                // The path text passed here already carries its leading space, or is empty.
                buildPermissionDenied(getApiName(), TextUtils.isEmpty(paramParser.filePath) ? "" : " " + paramParser.filePath);
        }
    }

    public FileInfoApi(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
