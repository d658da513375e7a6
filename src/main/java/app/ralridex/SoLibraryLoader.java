/*
 * Implements Library.Loader by loading each requested module with System.load from SoDownloader's
 * version install directory. That path is resolved lazily and cached in soPluginDir. Load failures
 * are caught, logged and reported as an analytics event rather than thrown.
 */
package app.ralridex;

import android.content.Context;

import com.he.loader.Library;
import com.tt.miniapphost.AppBrandLogger;

import java.io.File;

/**
 * Loads native libraries from the installed so directory.
 */
public final class SoLibraryLoader implements Library.Loader {

  public final Context context;
  /**
   * Null until the first call to getSoPluginDir or load; both methods fill it the same way.
   */
  public String soPluginDir;

  /**
   * Construct the loader for the installed so directory.
   */
  public SoLibraryLoader(Context context) {
    this.context = context;
    this.soPluginDir = null;
  }

  @Override
  public String getSoPluginDir() {
    // The path is cached, so a later change to the version name is not seen by this loader.
    if (soPluginDir == null) {
      Context context = this.context;
      File installDir = SoDownloader.getInstallDir(context);
      soPluginDir = installDir.getAbsolutePath();
    }
    return soPluginDir;
  }

  @Override
  public void load(String moduleName) {
    String tempSoPath = null;
    try {
      final StringBuilder soPathBuilder = new StringBuilder();

      String soPluginDir = this.soPluginDir;
      if (soPluginDir == null) {
        Context context = this.context;
        File installDir = SoDownloader.getInstallDir(context);
        soPluginDir = installDir.getAbsolutePath();
        this.soPluginDir = soPluginDir;
      }

      // mapLibraryName adds the platform prefix and suffix; on Android, module "foo" resolves to
      // soPluginDir + "/libfoo.so".
      final String soPath = soPathBuilder.append(soPluginDir)
          .append("/").append(System.mapLibraryName(moduleName))
          .toString();
      tempSoPath = soPath;
      AppBrandLogger.d("SoLoader", soPath);
      System.load(soPath);
    } catch (Throwable e) {
      EventUploadUtils.sendStatusDetailEvent("mp_pangolin_load_so",
          "error", tempSoPath);
      AppBrandLogger.e("SoLoader", e);
    }
  }
}
