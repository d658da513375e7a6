package app.bridge;

import android.text.TextUtils;

import app.activity.proxy.AppBrandApplication;
import app.download.FileUtils;

import com.bytedance.miniapp.CallbackCode;
import com.tt.miniapphost.AppBrandLogger;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class CopyFileCommand {
   public static final CopyFileCommand INSTANCE = new CopyFileCommand();

   @ud494.u0.ub488_2
   @NotNull
   public static final BaseResult handle(@NotNull CopyRequest request) {
      String srcFilePath = request.sourcePath;
      String destFilePath = request.destinationPath;
      if (!TextUtils.isEmpty(srcFilePath) && !TextUtils.isEmpty(destFilePath)) {
         AppBrandApplication application = AppBrandApplication.getInstance();
         UserFileManager fileManager = application.getServiceManager().getService(UserFileManager.class);
         if (!fileManager.canReadPath(srcFilePath)) {
            return new BaseResult(CallbackCode.READ_PERMISSION_DENIED);
         }

         if (!fileManager.canWritePath(destFilePath)) {
            return new BaseResult(CallbackCode.WRITE_PERMISSION_DENIED);
         }

         File source = new File(fileManager.getCachePath(srcFilePath));
         File destination = new File(fileManager.getCachePath(destFilePath));
         boolean operationResult = true;
         // Local paths are checked on disk and sized by file length. Other paths must sit under
         // the user root and resolve as a package file, sized by its entry.
         if (FileChecks.isLocalPath(srcFilePath)) {
            if (!source.exists()) {
               return new BaseResult(CallbackCode.NO_SUCH_FILE);
            }

            File parentFile = destination.getParentFile();
            // The destination directory is never created here; it must already exist.
            if (parentFile == null || !parentFile.exists()) {
               return new BaseResult(CallbackCode.PARENT_FILE_NOT_EXIST);
            }

            if (INSTANCE.isOverSize(source.length())) {
               return new BaseResult(CallbackCode.OVER_SIZE);
            }

            // A copy exception becomes FAIL with the exception attached.
            try {
               ArchiveUtils.copyFile(source, destination, false);
            } catch (Exception e) {
               AppBrandLogger.e("CommandCopyFileHandler", e);
               BaseResult failure = new BaseResult(CallbackCode.FAIL);
               failure.setError(e);
               return failure;
            }
         } else {
            if (!FileChecks.isUnderRoot(source, fileManager.getUserRootDir())) {
               return new BaseResult(CallbackCode.NO_SUCH_FILE);
            }

            PkgFile pkgFile = FileUtils.getPkgFile(srcFilePath);
            if (pkgFile == null) {
               return new BaseResult(CallbackCode.NO_SUCH_FILE);
            }

            File parentFile = destination.getParentFile();
            if (parentFile == null || !parentFile.exists()) {
               return new BaseResult(CallbackCode.PARENT_FILE_NOT_EXIST);
            }

            if (INSTANCE.isOverSize(pkgFile.getSize())) {
               return new BaseResult(CallbackCode.OVER_SIZE);
            }

            try {
               operationResult = FileUtils.copyPkgFile(srcFilePath, destination.getParent(), destination.getName());
            } catch (Exception e) {
               AppBrandLogger.e("CommandCopyFileHandler", e);
               BaseResult failure = new BaseResult(CallbackCode.FAIL);
               failure.setError(e);
               return failure;
            }
         }

         // A false return from the package copy also maps to FAIL.
         if (!operationResult) {
            return new BaseResult(CallbackCode.FAIL);
         }
         return new BaseResult(CallbackCode.SUCCESS);
      }
      return new BaseResult(CallbackCode.PARAM_ERROR);
   }

   /**
    * True when the quota service rejects the size.
    */
   private final boolean isOverSize(long fileSize) {
      AppBrandApplication application = AppBrandApplication.getInstance();
      RequestHandlerBase quotaHandler = application.getServiceManager().getService(RequestHandlerBase.class);
      return !quotaHandler.checkQuota(fileSize);
   }
}
