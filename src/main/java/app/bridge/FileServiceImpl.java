/*
 * Serves file requests for a hosted app: file info, saving a temp file to a user path, deleting a
 * file, checking access, and enforcing a byte quota on the temp dir. Each request method turns the
 * caller's path into a real path through UserFileManager, then checks permission and existence.
 * Expected failures come back as a result carrying a ResultType rather than as an exception.
 * createReader checks the quota through the RequestHandlerBase service before copying, so saving
 * and quota counting share the same temp dir. prepare renames the cache dir before deleting it,
 * which frees the original path at once while the slow delete runs on a background scheduler.
 */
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

public final class FileServiceImpl extends RequestHandlerBase {

    /**
     * Moves a non-empty temp dir aside and deletes it on a background thread.
     */
    @Override
    public void prepare() {
        File currentContextTempDir = getContext().getService(UserFileManager.class).getCacheDir();
        // listFiles() returns null for a non-directory or on an I/O error, so this guard also
        // skips unreadable dirs.
        if (currentContextTempDir.exists() && currentContextTempDir.listFiles() != null) {
            File[] listFiles = currentContextTempDir.listFiles();
            Intrinsics.checkExpressionValueIsNotNull(listFiles, "currentContextTempDir.listFiles()");
            if (!(listFiles.length == 0)) {
                File parentFolder = currentContextTempDir.getParentFile();
                if (parentFolder != null) {
                    // The elapsedRealtime suffix keeps repeated cleanups from colliding, e.g.
                    // "tmp" becomes "tmp_clean_98765".
                    final File toFile = new File(parentFolder, currentContextTempDir.getName() + "_clean_" + SystemClock.elapsedRealtime());
                    boolean renameResult = currentContextTempDir.renameTo(toFile);
                    AppBrandLogger.i("FileService", "toFile:" + toFile.getAbsoluteFile() + "result:" + renameResult);
                    // The delete is scheduled only after a successful rename; if the rename fails
                    // the dir is left in place and nothing is deleted.
                    if (renameResult) {
                        ThreadUtils2.runOn(new BackgroundTask() {
                            @Override
                            public final void run() {
                                // Any Throwable from the delete is caught and only logged, so a
                                // failed cleanup cannot crash the background thread.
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
        // The whole lookup is delegated; IOException from the handler propagates to the caller.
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
        // Checks run in this order: the temp path is present, it is readable, it exists, the
        // target is writable, the target's parent exists, and the quota allows it; the first
        // failure decides the result.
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
        // With no target path, the file is named with the current millis plus the temp file's
        // extension, e.g. temp "a.b.png" gives "12345.png" in the temp dir.
        if (TextUtils.isEmpty(request.filePath)) {
            File tempDir = userFileManager.getTempDir();
            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(absTempPath)) {
                int posDot = tempFile.getName().lastIndexOf(".");
                // Requiring posDot > 0 means a name such as ".hidden", with its only dot first,
                // gets no extension.
                if (posDot > 0) {
                    targetFilePath = tempFile.getName().substring(posDot);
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
        // For a missing parent, the result reports the parent path mapped back through
        // getTempPath. The canonical form is tried first, and the raw parent string is used if
        // canonicalization throws.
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
        // Only the temp file's length is counted against what the temp dir already holds; an
        // existing destination's size is not subtracted.
        if (!inst.getServiceContext().getService(RequestHandlerBase.class).checkQuota(tempFile.length())) {
            return new SaveFileResult(ResultType.OVER_SIZE);
        }
        // When source and target paths are equal, nothing is copied and success is returned with
        // the mapped path.
        if (TextUtils.equals(request.filePath, tempFilePath)) {
            AppBrandLogger.d("SaveFileOperateHandler", "TextUtils.equals(tempPath, targetFilePath)");
            String canonicalPath2 = destFile.getCanonicalPath();
            Intrinsics.checkExpressionValueIsNotNull(canonicalPath2, "destFile.canonicalPath");
            return new SaveFileResult(ResultType.SUCCESS, userFileManager.getTempPath(canonicalPath2));
        } else {
            try {
                // Any exception from the copy or from canonicalizing the path becomes a FAIL
                // result with the error attached.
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
        // Checks run in this order: path present, writable, exists, is a regular file. A directory
        // gets NOT_FILE and is never deleted.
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
                        // A false return from delete() maps to FAIL without an error object; only
                        // a thrown exception sets one.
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

    /**
     * The access check: the path must be given, readable by the program and present.
     */
    @NotNull
    public BaseResult getAccess(@NotNull AccessFileRequest request) {
        String filePath = request.filePath;
        if (TextUtils.isEmpty(filePath)) {
            return new BaseResult(ResultType.PARAM_ERROR);
        }
        UserFileManager userFileManager = getContext().getService(UserFileManager.class);
        if (!userFileManager.canReadPath(filePath)) {
            return new BaseResult(ResultType.READ_PERMISSION_DENIED);
        }
        if (!new File(userFileManager.getCachePath(filePath)).exists()) {
            return new BaseResult(ResultType.NO_SUCH_FILE);
        }
        return new BaseResult(ResultType.SUCCESS);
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
        // With no app info the method returns false, so every save is refused as OVER_SIZE.
        if (appInfo != null) {
            File tempDir = getContext().getService(UserFileManager.class).getTempDir();
            long total = 0;
            // Only the top-level entries' File.length() values are summed; files inside
            // subdirectories are not walked.
            if (tempDir.exists() && tempDir.isDirectory()) {
                File[] listFiles = tempDir.listFiles();
                for (File it : listFiles) {
                    total += it.length();
                }
            }
            // The limit is 10485760 bytes by default, or 52428800 with a large quota. Example: a
            // total of 9437184 plus a size of 2097152 gives 11534336, which is over 10485760, so
            // the method returns false.
            Integer quota = 10485760;
            if (appInfo.isLargeQuota()) {
                quota = 52428800;
            }
            // The comparison is inclusive, so a request that fills the quota exactly is allowed.
            if (size + total <= quota) {
                return true;
            }
        }
        return false;
    }
}
