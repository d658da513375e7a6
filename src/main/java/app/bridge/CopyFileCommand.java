/*
 * Copies a file for the mini app and reports the outcome as a BaseResult. handle checks that both
 * paths are present, asks UserFileManager for read and write permission, and maps both paths to
 * cache paths. It then takes one of two branches: a native file on disk is copied with
 * ArchiveUtils, and a file inside the app package is copied through FileUtils. Each branch checks
 * existence, the destination parent and quota before copying; an exception becomes FAIL with the
 * error attached.
 */
package app.bridge;

import android.text.TextUtils;

import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.util.FileUtils;

import com.bytedance.miniapp.ResultType;
import com.tt.miniapphost.AppBrandLogger;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class CopyFileCommand {
   public static final CopyFileCommand INSTANCE = new CopyFileCommand();

   @kotlin.jvm.JvmStatic
   @NotNull
   public static final BaseResult handle(@NotNull CopyRequest request) {
      String srcFilePath = request.sourcePath;
      String destFilePath = request.destinationPath;
      // If either path is null or empty, every check is skipped and the method falls through to
      // PARAM_ERROR at the end.
      if (!TextUtils.isEmpty(srcFilePath) && !TextUtils.isEmpty(destFilePath)) {
         AppBrandApplication application = AppBrandApplication.getInstance();
         UserFileManager fileManager = application.getServiceContext().getService(UserFileManager.class);
         // Read permission is checked before write, so a request that fails both reports
         // READ_PERMISSION_DENIED.
         if (!fileManager.canReadPath(srcFilePath)) {
            return new BaseResult(ResultType.READ_PERMISSION_DENIED);
         }

         if (!fileManager.canWritePath(destFilePath)) {
            return new BaseResult(ResultType.WRITE_PERMISSION_DENIED);
         }

         File source = new File(fileManager.getCachePath(srcFilePath));
         File destination = new File(fileManager.getCachePath(destFilePath));
         // On the native branch this stays true unless the copy throws; only the package branch
         // can set it to false.
         boolean operationResult = true;
         if (FileChecks.isNativeFile(srcFilePath)) {
            if (!source.exists()) {
               return new BaseResult(ResultType.NO_SUCH_FILE);
            }

            File parentFile = destination.getParentFile();
            if (parentFile == null || !parentFile.exists()) {
               return new BaseResult(ResultType.PARENT_FILE_NOT_EXIST);
            }

            if (INSTANCE.isOverSize(source.length())) {
               return new BaseResult(ResultType.OVER_SIZE);
            }

            try {
               ArchiveUtils.copy(source, destination, false);
            } catch (Exception e) {
               AppBrandLogger.e("CommandCopyFileHandler", e);
               BaseResult failure = new BaseResult(ResultType.FAIL);
               failure.setError(e);
               return failure;
            }
         } else {
            // A package source must resolve under the user root directory; otherwise it is
            // reported as missing, the same as an absent package entry.
            if (!FileChecks.isUnderRoot(source, fileManager.getUserRootDir())) {
               return new BaseResult(ResultType.NO_SUCH_FILE);
            }

            PkgFile pkgFile = FileUtils.getPkgFile(srcFilePath);
            if (pkgFile == null) {
               return new BaseResult(ResultType.NO_SUCH_FILE);
            }

            File parentFile = destination.getParentFile();
            if (parentFile == null || !parentFile.exists()) {
               return new BaseResult(ResultType.PARENT_FILE_NOT_EXIST);
            }

            // Quota is checked against the size recorded in the package entry, not against a file
            // on disk.
            if (INSTANCE.isOverSize(pkgFile.getSize())) {
               return new BaseResult(ResultType.OVER_SIZE);
            }

            try {
               // The destination is split into its parent directory and file name; a false return
               // ends as FAIL below.
               operationResult = FileUtils.copyPkgFile(srcFilePath, destination.getParent(), destination.getName());
            } catch (Exception e) {
               AppBrandLogger.e("CommandCopyFileHandler", e);
               BaseResult failure = new BaseResult(ResultType.FAIL);
               failure.setError(e);
               return failure;
            }
         }

         if (!operationResult) {
            return new BaseResult(ResultType.FAIL);
         }
         return new BaseResult(ResultType.SUCCESS);
      }
      return new BaseResult(ResultType.PARAM_ERROR);
   }

   /**
    * Returns the negation of checkQuota: if the quota service rejects a 10 MB source, this returns
    * true and handle answers OVER_SIZE.
    */
   private final boolean isOverSize(long fileSize) {
      AppBrandApplication application = AppBrandApplication.getInstance();
      RequestHandlerBase quotaHandler = application.getServiceContext().getService(RequestHandlerBase.class);
      return !quotaHandler.checkQuota(fileSize);
   }
}
