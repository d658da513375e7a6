package app.bridge;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.miniapp.ResultType;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;

import java.io.File;
import java.io.IOException;

import service.context.HostContext;
import app.activity.proxy.AppBrandApplication;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u009a\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 02\u00020\u0001:\u00010B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0016J\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0016J\b\u0010\r\u001a\u00020\u000eH\u0016J\u0010\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0007\u001a\u00020\u0011H\u0016J\u0010\u0010\u0012\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u0013H\u0016J\u0010\u0010\u0014\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u0015H\u0016J\u0010\u0010\u0016\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u0017H\u0016J\u0010\u0010\u0018\u001a\u00020\u00192\u0006\u0010\u0007\u001a\u00020\u001aH\u0016J\u0010\u0010\u001b\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u001cH\u0016J\b\u0010\u001d\u001a\u00020\u000eH\u0016J\u0010\u0010\u001e\u001a\u00020\u001f2\u0006\u0010\u0007\u001a\u00020 H\u0016J\u0010\u0010!\u001a\u00020\"2\u0006\u0010\u0007\u001a\u00020#H\u0016J\u0010\u0010$\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020%H\u0016J\u0010\u0010&\u001a\u00020'2\u0006\u0010\u0007\u001a\u00020(H\u0016J\u0010\u0010)\u001a\u00020*2\u0006\u0010\u0007\u001a\u00020+H\u0016J\u0010\u0010,\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020-H\u0016J\u0010\u0010.\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020/H\u0016\u00a8\u00061"}, d2 = {"Lcom/tt/miniapp/base/file/FileServiceImpl;",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/FileService;", "context",
        "Lcom/bytedance/bdp/appbase/base/SandboxAppContext;", "(Lcom/bytedance/bdp/appbase/base/SandboxAppContext;)V",
        "accessFile", "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/BaseResult;", "request",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/AccessFileEntity$Request;", "allocUserDirSpace", "",
        "size", "", "cleanTempDirAsync", "", "convertProtocolPathToAbsPath",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/ProtocolToAbsPathEntity$Result;",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/ProtocolToAbsPathEntity$Request;", "copyFile",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/CopyFileEntity$Request;", "deleteDir",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/DeleteDirEntity$Request;", "deleteFile",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/DeleteFileEntity$Request;", "getFileInfo",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/GetFileInfoEntity$Result;",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/GetFileInfoEntity$Request;", "makeDir",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/MkDirEntity$Request;", "onDestroy", "readDir",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/ReadDirEntity$Result;",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/ReadDirEntity$Request;", "readFile",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/ReadFileEntity$Result;",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/ReadFileEntity$Request;", "renameFile",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/RenameFileEntity$Request;", "saveFile",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/SaveFileEntity$Result;",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/SaveFileEntity$Request;", "statFile",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/StatFileEntity$Result;",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/StatFileEntity$Request;", "unzipFile",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/UnzipEntity$Request;", "writeFile",
        "Lcom/bytedance/bdp/appbase/service/protocol/file/entity/WriteFileEntity$Request;", "Companion",
        "miniapp_baseRelease"}, k = 1, mv = {1, 1, 16})
public final class FileServiceImpl extends RequestHandlerBase {

    /**
     * Moves a non-empty temp dir aside and deletes it on a background thread.
     */
    @Override
    public void prepare() {
        File currentContextTempDir = getContext().getService(UserFileManager.class).getCacheDir();
        if (currentContextTempDir.exists() && currentContextTempDir.listFiles() != null) {
            File[] listFiles = currentContextTempDir.listFiles();
            Intrinsics.checkExpressionValueIsNotNull(listFiles, "currentContextTempDir.listFiles()");
            if (!(listFiles.length == 0)) {
                File parentFolder = currentContextTempDir.getParentFile();
                if (parentFolder != null) {
                    final File toFile = new File(parentFolder, currentContextTempDir.getName() + "_clean_" + SystemClock.elapsedRealtime());
                    boolean renameResult = currentContextTempDir.renameTo(toFile);
                    AppBrandLogger.i("FileService", "toFile:" + toFile.getAbsoluteFile() + "result:" + renameResult);
                    if (renameResult) {
                        ThreadUtils2.runOn(new BackgroundTask() {
                            @Override
                            public final void run() {
                                try {
                                    ArchiveUtils.delete(toFile);
                                } catch (Throwable e) {
                                    AppBrandLogger.e("FileService", "clear temp dir" + toFile.getAbsoluteFile() + "fail");
                                }
                            }
                        }, ThreadPools.getBackgroundScheduler(), true);
                    }
                }
            }
        }
    }

    @Override
    @NotNull
    public FileInfoResult createWriter(@NotNull FileInfoRequest request) throws IOException {
        Intrinsics.checkParameterIsNotNull(request, "request");
        return GetFileInfoHandler.handle(request);
    }

    @Override
    @NotNull
    public SaveFileResult createReader(@NotNull SaveFileRequest request) throws IOException {
        File result;
        SaveFileResult result2;
        Intrinsics.checkParameterIsNotNull(request, "request");
        String tempFilePath = request.tempFilePath;
        String targetFilePath = "";
        if (TextUtils.isEmpty(tempFilePath)) {
            return new SaveFileResult(ResultType.PARAM_ERROR);
        }
        AppBrandApplication instance = AppBrandApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "AppbrandApplicationImpl.getInst()");
        UserFileManager userFileManager = instance.getServiceContext().getService(UserFileManager.class);
        if (!userFileManager.canReadPath(tempFilePath)) {
            return new SaveFileResult(ResultType.READ_PERMISSION_DENIED);
        }
        String absTempPath = userFileManager.getCachePath(tempFilePath);
        File tempFile = new File(absTempPath);
        if (!tempFile.exists()) {
            return new SaveFileResult(ResultType.NO_SUCH_FILE);
        }
        if (TextUtils.isEmpty(request.filePath)) {
            File tempDir = userFileManager.getTempDir();
            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(absTempPath)) {
                int posDot = absTempPath.lastIndexOf(".");
                if (posDot > 0) {
                    targetFilePath = absTempPath.substring(posDot);
                }
            }
            sb.append(targetFilePath);
            result = new File(tempDir, sb.toString());
        } else {
            result = new File(userFileManager.getCachePath(request.filePath));
        }
        File destFile = result;
        if (!userFileManager.isWritable(destFile)) {
            return new SaveFileResult(ResultType.WRITE_PERMISSION_DENIED);
        }
        File parentFile = destFile.getParentFile();
        if (parentFile == null || !parentFile.exists()) {
            result2 = new SaveFileResult(ResultType.PARENT_FILE_NOT_EXIST);
            try {
                File parentFile2 = destFile.getParentFile();
                Intrinsics.checkExpressionValueIsNotNull(parentFile2, "destFile.parentFile");
                String canonicalPath = parentFile2.getCanonicalPath();
                Intrinsics.checkExpressionValueIsNotNull(canonicalPath, "destFile.parentFile.canonicalPath");
                result2.setSourcePath(userFileManager.getTempPath(canonicalPath));
            } catch (Exception e) {
                String parent = destFile.getParent();
                Intrinsics.checkExpressionValueIsNotNull(parent, "destFile.parent");
                result2.setSourcePath(userFileManager.getTempPath(parent));
            }
            return result2;
        }
        AppBrandApplication inst = AppBrandApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(inst, "AppbrandApplicationImpl.getInst()");
        if (!inst.getServiceContext().getService(RequestHandlerBase.class).checkQuota(tempFile.length())) {
            return new SaveFileResult(ResultType.OVER_SIZE);
        }
        if (TextUtils.equals(request.filePath, tempFilePath)) {
            AppBrandLogger.d("SaveFileOperateHandler", "TextUtils.equals(tempPath, targetFilePath)");
            String canonicalPath2 = destFile.getCanonicalPath();
            Intrinsics.checkExpressionValueIsNotNull(canonicalPath2, "destFile.canonicalPath");
            return new SaveFileResult(ResultType.SUCCESS, userFileManager.getTempPath(canonicalPath2));
        } else {
            try {
                ArchiveUtils.copy(tempFile, destFile, false);
                String canonicalPath3 = destFile.getCanonicalPath();
                Intrinsics.checkExpressionValueIsNotNull(canonicalPath3, "destFile.canonicalPath");
                return new SaveFileResult(ResultType.SUCCESS, userFileManager.getTempPath(canonicalPath3));
            } catch (Exception e2) {
                AppBrandLogger.e("SaveFileOperateHandler", e2);
                SaveFileResult result4 = new SaveFileResult(ResultType.FAIL);
                result4.setError(e2);
                return result4;
            }
        }
    }

    @Override
    @NotNull
    public BaseResult createResponse(@NotNull DeleteFileRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        String filePath = request.filePath;
        BaseResult result;
        if (TextUtils.isEmpty(filePath)) {
            result = new BaseResult(ResultType.PARAM_ERROR);
        } else {
            AppBrandApplication inst = AppBrandApplication.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(inst, "AppbrandApplicationImpl.getInst()");
            UserFileManager userFileManager = inst.getServiceContext().getService(UserFileManager.class);
            if (!userFileManager.canWritePath(filePath)) {
                result = new BaseResult(ResultType.WRITE_PERMISSION_DENIED);
            } else {
                File file = new File(userFileManager.getCachePath(filePath));
                if (!file.exists()) {
                    result = new BaseResult(ResultType.NO_SUCH_FILE);
                } else if (!file.isFile()) {
                    result = new BaseResult(ResultType.NOT_FILE);
                } else {
                    try {
                        result = file.delete() ? new BaseResult(ResultType.SUCCESS) : new BaseResult(ResultType.FAIL);
                    } catch (Exception e) {
                        AppBrandLogger.e("CommandDeleteFileHandler", e);
                        result = new BaseResult(ResultType.FAIL);
                        result.setError(e);
                    }
                }
            }
        }
        return result;
    }

    public FileServiceImpl(@NotNull HostContext context) {
        super(context);
    }

    /**
     * Returns whether the user dir can hold {@code size} more bytes within the app's quota.
     */
    @Override
    public boolean checkQuota(long size) {
        AppBrandApplication inst = AppBrandApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(inst, "AppbrandApplicationImpl.getInst()");
        AppInfoEntity appInfo = inst.getAppInfo();
        if (appInfo != null) {
            File tempDir = getContext().getService(UserFileManager.class).getTempDir();
            long total = 0;
            if (tempDir.exists() && tempDir.isDirectory()) {
                File[] listFiles = tempDir.listFiles();
                for (File it : listFiles) {
                    total += it.length();
                }
            }
            Integer quota = 10485760;
            if (appInfo.isLargeQuota()) {
                quota = 52428800;
            }
            if (size + total <= quota) {
                return true;
            }
        }
        return false;
    }
}
