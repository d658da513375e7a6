/*
 * Extracts a zip file from the mini-app's user storage into a target directory and reports the
 * outcome to the caller. doExecute first rejects a null source or target path. It then checks read
 * access to the source and write access to the target through UserFileManager, and turns both into
 * real paths. After creating the target directory, it adds up the sizes of the entries for a quota
 * check before extracting. Every branch stores a BaseResult, and one final switch turns that
 * result into exactly one callback.
 */
package app.bridge;

import android.text.TextUtils;

import app.activity.proxy.AppBrandApplication;
import app.miniapp.runtime.files.FileAccessHelper;

import com.bytedance.miniapp.ResultType;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import com.tt.miniapphost.AppBrandLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jetbrains.annotations.NotNull;

public final class UnZipApi extends PermissionAwareApi {

    public UnZipApi(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void doExecute(@NotNull final ZipParams paramParser, @NotNull ApiInvokeInfo apiInvokeInfo) {

        String zipFilePath = paramParser.zipFilePath;
        // A null source path ends the call with its own error code before any service is looked
        // up.
        if (paramParser.zipFilePath == null) {
            String message = String.format("permission denied, %s%s", getApiName(), TextUtils.isEmpty(paramParser.zipFilePath) ? "" : (" " + paramParser.zipFilePath));
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), message, 20001).build());
            return;
        }

        String targetPath = paramParser.targetPath;
        // The target path gets the same null check with a different code, so the caller can tell
        // which argument was missing.
        if (paramParser.targetPath == null) {
            String message = String.format("permission denied, %s%s", getApiName(), TextUtils.isEmpty(paramParser.targetPath) ? "" : (" " + paramParser.targetPath));
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), message, 20002).build());
            return;
        }

        RequestHandlerBase fileService = this.getContext().getService(RequestHandlerBase.class);
        UnzipRequest request = new UnzipRequest(zipFilePath, targetPath);
        // The file service is only checked for presence. Quota is later checked through the
        // application's service context, not through this reference.
        if (fileService == null) {
            throw new NullPointerException();
        }
        String sourcePath = request.zipFilePath;
        String destinationPath = request.targetPath;
        BaseResult baseResult;
        // Empty but non-null paths get through the earlier checks and end here as a parameter
        // error.
        if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(destinationPath)) {
            UserFileManager pathService = AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class);
            // Read access is checked before write access, so a call that fails both reports only
            // the read denial.
            if (!pathService.canReadPath(sourcePath)) {
                baseResult = new BaseResult(ResultType.READ_PERMISSION_DENIED);
            } else if (!pathService.canWritePath(destinationPath)) {
                baseResult = new BaseResult(ResultType.WRITE_PERMISSION_DENIED);
            } else {
                File zipFile = new File(pathService.getCachePath(sourcePath));
                File targetDir = new File(pathService.getCachePath(destinationPath));
                // The target directory is created before the existence test below, so a missing
                // target never counts as missing once mkdirs works.
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }
                FileAccessHelper.prepare(sourcePath);
                if (zipFile.exists() && zipFile.isFile() && targetDir.exists()) {
                    // Sum the uncompressed entry sizes to check the storage limit before extracting.
                    long totalSize = 0L;
                    // The size check reads only the zip's central directory. If opening or listing
                    // the zip throws, the total summed so far is kept and extraction is still
                    // attempted.
                    try (ZipFile zip = new ZipFile(zipFile.getAbsolutePath())) {
                        Enumeration<? extends ZipEntry> entries = zip.entries();
                        while (entries.hasMoreElements()) {
                            // These are uncompressed sizes, so a 1 MB archive that expands to 50
                            // MB is checked against the quota as 50 MB.
                            totalSize += entries.nextElement().getSize();
                        }
                    } catch (IOException e) {
                        AppBrandLogger.eWithThrowable("ContentValues", "", e);
                    }
                    if (!AppBrandApplication.getInstance().getServiceContext().getService(RequestHandlerBase.class).checkQuota(totalSize)) {
                        baseResult = new BaseResult(ResultType.OVER_SIZE);
                    } else {
                        try {
                            // Any exception thrown during extraction becomes a failure result that
                            // carries the throwable for the reply below.
                            ArchiveUtils.unzip(zipFile.getAbsolutePath(), targetDir.getAbsolutePath());
                            baseResult = new BaseResult(ResultType.SUCCESS);
                        } catch (Exception e) {
                            AppBrandLogger.e("CommandUnZipHandler", e);
                            baseResult = new BaseResult(ResultType.FAIL);
                            baseResult.setError(e);
                        }
                    }
                } else {
                    baseResult = new BaseResult(ResultType.NO_SUCH_FILE);
                }
            }
        } else {
            baseResult = new BaseResult(ResultType.PARAM_ERROR);
        }

        // The branches depend on where the result constant sits in its enum, so reordering the
        // ResultType constants changes which reply is sent.
        int ordinal = baseResult.type.ordinal();
        if (ordinal == 0) {
            callbackOk();
        } else if (ordinal == 6) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("user dir saved file size limit exceeded"), 21104).build());
        } else if (ordinal == 11) {
            Throwable error = baseResult.getError();
            // When there is a throwable, only a few stack frames are sent back, and an empty
            // message is sent otherwise.
            if (error != null) {
                Logger.throwError("ApiUnZipHandler", error);
                failNativeException(StackTraceFormatter.getStackInfo(error, 1, 5));
            } else {
                failNativeException("");
            }
        } else if (ordinal == 2) {
            failPermissionDenied(getApiName(), TextUtils.isEmpty(zipFilePath) ? "" : (" " + zipFilePath));
        } else if (ordinal == 3) {
            String message = String.format("permission denied, %s%s", getApiName(), !TextUtils.isEmpty(targetPath) ? (" " + targetPath) : "");
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), message, 21102).build());
        } else if (ordinal == 4) {
            String content = String.format("no such file or directory, %s %s ->%s", getApiName(), paramParser.zipFilePath, !TextUtils.isEmpty(targetPath) ? (" " + targetPath) : "");
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), content, 21103).build());
        } else {
            // Any position not listed above gets the same permission-denied reply that position 2
            // gets.
            failPermissionDenied(getApiName(), TextUtils.isEmpty(zipFilePath) ? "" : (" " + zipFilePath));
        }
    }
}
