/*
 * Deletes a directory inside the mini app's user file area for a DeleteDirRequest and reports the
 * outcome as a BaseResult. The request path is resolved through the UserFileManager service, then
 * checked for write permission and against the temp root. It is then removed either as a single
 * empty directory or recursively. Any exception maps to FAIL, and a missing path or a path that is
 * not a directory maps to NO_SUCH_FILE.
 */
package app.bridge;

import android.text.TextUtils;

import app.activity.proxy.AppBrandApplication;

import com.bytedance.miniapp.ResultType;
import com.tt.miniapphost.AppBrandLogger;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DeleteDirHandler {
    public static final DeleteDirHandler INSTANCE = new DeleteDirHandler();

    @JvmStatic
    @NotNull
    public static final BaseResult handle(@NotNull DeleteDirRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");

        try {
            String relativePath = request.path;
            // A null or empty path is rejected before any file system access.
            if (TextUtils.isEmpty(relativePath)) {
                return new BaseResult(ResultType.PARAM_ERROR);
            }

            AppBrandApplication appbrandApplicationImpl = AppBrandApplication.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(appbrandApplicationImpl, "AppbrandApplicationImpl.getInst()");
            UserFileManager userFileManager = appbrandApplicationImpl.getServiceContext().getService(UserFileManager.class);

            File targetFile = new File(userFileManager.getCachePath(relativePath));

            // the root directory itself is never deleted
            if (!userFileManager.canWritePath(relativePath) || INSTANCE.isRootDirectory(targetFile, userFileManager)) {
                return new BaseResult(ResultType.WRITE_PERMISSION_DENIED);
            }

            if (targetFile.exists() && targetFile.isDirectory()) {
                boolean deleted = false;
                // A non-recursive delete relies on File.delete, which returns false for a
                // directory that still has entries; that false becomes DIR_NOT_EMPTY.
                if (!request.recursive) {
                    deleted = targetFile.delete();
                } else {
                    // The recursive branch sets deleted to true without a check, so it never
                    // reaches DIR_NOT_EMPTY.
                    ArchiveUtils.delete(targetFile);
                    deleted = true;
                }

                if (!deleted) {
                    return new BaseResult(ResultType.DIR_NOT_EMPTY);
                }
            } else {
                return new BaseResult(ResultType.NO_SUCH_FILE);
            }
        } catch (Exception e) {
            AppBrandLogger.e("CommandDeleteDirHandler", e);
            return new BaseResult(ResultType.FAIL);
        }

        return new BaseResult(ResultType.SUCCESS);
    }

    /**
     * Compares canonical paths, so forms such as "x/../temp" or symlinks resolve to the same
     * string as the temp directory, and a trailing-separator form also counts. An IOException
     * while resolving logs and returns false, so this check then does not block the delete.
     */
    private boolean isRootDirectory(File file, UserFileManager userFileManager) {
        try {
            String canonicalPath = file.getCanonicalPath();
            Intrinsics.checkExpressionValueIsNotNull(canonicalPath, "file.canonicalPath");
            String rootPath = userFileManager.getTempDir().getCanonicalPath();

            return TextUtils.equals(canonicalPath, rootPath) || TextUtils.equals(canonicalPath, rootPath + File.separator);

        } catch (IOException e) {
            AppBrandLogger.e("CommandDeleteDirHandler", e);
            return false;
        }
    }
}
