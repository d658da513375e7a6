/*
 * Handles a synchronous rename request from a mini-app. It reads oldPath and newPath from the call
 * parameters, checks read access on the source and write access on the destination through
 * UserFileManager, and moves the file with File.renameTo. The outcome is first captured as a
 * BaseResult. It is then turned into an ApiResult, chosen by the ordinal of its ResultType: either
 * an ok result or a toast carrying a numeric error code. ParamParser holds the parsed parameters,
 * and the two builder methods supply the shared native-exception and permission-denied toasts.
 */
package app.bridge;

import android.text.TextUtils;

import java.io.File;

import com.bytedance.miniapp.ResultType;
import com.bytedance.miniapp.SandboxAppApiRuntime;

import app.activity.proxy.AppBrandApplication;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApiRenameHandler extends AbsSyncApiHandler {
   public ApiRenameHandler(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
      super(apiRuntime, apiInfoEntity);
   }

   /**
    * Error codes are 20001 when oldPath is missing or not a string, 20002 when newPath is, and
    * 21101 to 21105 for failures found while renaming.
    */
   @NotNull
   @Override
   public final ApiResult invokeSync(@NotNull ApiInvokeInfo apiInvokeInfo) {
      ParamParser paramParser = new ParamParser(apiInvokeInfo);
      // A preset cachedResult short-circuits the call, so no parameter is checked and no file is
      // touched.
      if (ParamParser.getCachedResult(paramParser) != null) {
         return ParamParser.getCachedResult(paramParser);
      }

      String oldPath = paramParser.oldPath;
      String newPathSuffix = "";
      ApiResult apiResult;

      if (oldPath != null) {
         String newPath = paramParser.newPath;
         if (newPath != null) {
            RequestHandlerBase requestHandlerBase = getContext().getService(RequestHandlerBase.class);
            RenameRequest renameRequest = new RenameRequest(oldPath, newPath);
            // The call aborts with NullPointerException when the context has no RequestHandlerBase
            // service, before any file check runs.
            if (requestHandlerBase == null) {
               throw new NullPointerException();
            }

            // check permissions and move the file to its new path
            String srcPath = renameRequest.oldPath;
            String destPath = renameRequest.newPath;
            BaseResult result;
            // Paths that are present but empty end here as PARAM_ERROR rather than in the null
            // branches further down.
            if (!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(destPath)) {
               AppBrandApplication application = AppBrandApplication.getInstance();
               UserFileManager fileManager = application.getServiceContext().getService(UserFileManager.class);
               // Read access is checked first, so when both checks would fail only the read denial
               // is reported.
               if (!fileManager.canReadPath(srcPath)) {
                  result = new BaseResult(ResultType.READ_PERMISSION_DENIED);
               } else if (!fileManager.canWritePath(destPath)) {
                  result = new BaseResult(ResultType.WRITE_PERMISSION_DENIED);
               } else {
                  File srcFile = new File(fileManager.getCachePath(srcPath));
                  File destFile = new File(fileManager.getCachePath(destPath));
                  File parentFile;
                  // renameTo creates no directories, so a missing destination parent directory is
                  // reported the same way as a missing source: NO_SUCH_FILE.
                  if (srcFile.exists() && (parentFile = destFile.getParentFile()) != null && parentFile.exists()) {
                     if (!srcFile.renameTo(destFile)) {
                        result = new BaseResult(ResultType.FAIL);
                     } else {
                        result = new BaseResult(ResultType.SUCCESS);
                     }
                  } else {
                     result = new BaseResult(ResultType.NO_SUCH_FILE);
                  }
               }
            } else {
               result = new BaseResult(ResultType.PARAM_ERROR);
            }

            // map the result type (by ordinal) to the api result
            switch (result.type.ordinal()) {
               case 0:
                  apiResult = AbsSyncApiHandler.makeOkResultDefault(this, null, 1, null);
                  break;
               case 3: {
                  String apiName = getApiName();
                  // For oldPath a.txt and newPath b.txt the message ends with "a.txt -> b.txt"; an
                  // empty newPath leaves nothing after the arrow.
                  String newPathNotEmpty = !TextUtils.isEmpty(newPath) ? " " + newPath : newPathSuffix;
                  apiResult = ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("permission denied, %s %s ->%s", apiName, oldPath, newPathNotEmpty), 21102).build();
                  return apiResult;
               }
               case 4: {
                  String apiName = getApiName();
                  String newPathNotEmpty = !TextUtils.isEmpty(newPath) ? " " + newPath : newPathSuffix;
                  apiResult = ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("no such file or directory, %s %s ->%s", apiName, oldPath, newPathNotEmpty), 21103).build();
                  return apiResult;
               }
               // A carried error is logged and its formatted stack placed in the 21105 toast;
               // without an error, or if that build yields null, the toast is sent with an empty
               // stack.
               case 11:
                  Throwable t = result.getError();
                  if (t != null) {
                     Logger.throwError("ApiRenameHandler", t);
                     String error = StackTraceFormatter.getStackInfo(t, 1, 5);
                     apiResult = buildNativeException(error);
                     if (apiResult != null) {
                        return apiResult;
                     }
                  }

                  apiResult = buildNativeException("");
                  break;
               default:
                  // Any ordinal not listed above ends up as the generic 21101 permission-denied
                  // toast, using the same message layout as the other cases.
                  String apiName = getApiName();
                  if (!TextUtils.isEmpty(newPath)) {
                     newPathSuffix = " " + newPath;
                  }
                  apiResult = buildPermissionDenied(apiName, oldPath, newPathSuffix);
                  break;
            }
         } else {
            // newPath is null on this branch, so the message text ends right after the arrow.
            apiResult = ApiResult.MiniAppToast.ToastBuilder.create(
               getApiName(),
               String.format("permission denied, %s %s ->%s", getApiName(), paramParser.oldPath != null ? paramParser.oldPath : "", !TextUtils.isEmpty(paramParser.newPath) ? " " + paramParser.newPath : newPathSuffix),
               20002
            )
               .build();
         }
      } else {
         apiResult = ApiResult.MiniAppToast.ToastBuilder.create(
            getApiName(),
            String.format("permission denied, %s %s ->%s", getApiName(), paramParser.oldPath != null ? paramParser.oldPath : "", !TextUtils.isEmpty(paramParser.newPath) ? " " + paramParser.newPath : newPathSuffix),
            20001
         )
            .build();
      }
      return apiResult;
   }

   public final ApiResult buildNativeException(String stack) {
      return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("native exception stack: %s", stack), 21105).build();
   }

   public final ApiResult buildPermissionDenied(String apiName, String oldPath, String newPathStringNotEmpty) {
      return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("permission denied, %s %s ->%s", apiName, oldPath, newPathStringNotEmpty), 21101)
         .build();
   }

   public static final class ParamParser {
      @Nullable
      public ApiResult cachedResult;
      @Nullable
      public final String oldPath;
      @Nullable
      public final String newPath;

      /**
       * Each value is fetched as a String; anything else, including a missing key, leaves the
       * field null, which invokeSync treats as absent.
       */
      public ParamParser(@NotNull ApiInvokeInfo apiInvokeInfo) {
         apiInvokeInfo.getParams();
         Object entryOldPath = apiInvokeInfo.getParam("oldPath", String.class);
         this.oldPath = entryOldPath instanceof String ? (String) entryOldPath : null;
         Object entryNewPath = apiInvokeInfo.getParam("newPath", String.class);
         this.newPath = entryNewPath instanceof String ? (String) entryNewPath : null;
      }

      public static ApiResult getCachedResult(ParamParser paramParser) {
         return paramParser.cachedResult;
      }
   }
}
