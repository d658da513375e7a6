/*
 * Fetches a zip of native libraries from a URL built in the constructor and unpacks it into a
 * per-version install directory under the app's files directory. Each .so is checked against the
 * MD5 sums listed in verify.json. On success the code writes an ok.txt marker, registers a loader
 * and native path for the libraries, and asks HostProcessManager to kill all processes. download
 * starts the flow through DownloadUtil, and its success callback drives install. Each outcome goes
 * to the InstallStatusCallback with a numeric stage code and is also sent as an analytics event.
 */
package app.ralridex;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.pangolin.so.InstallStatusCallback;
import com.bytedance.pangolin.so.MiniAppSoDownloadService;
import com.he.loader.Library;
import com.tt.miniapphost.AppBrandLogger;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.ArchiveUtils;
import app.bridge.DownloadUtil;
import app.bridge.FileUtil;
import app.bridge.HexUtils;
import app.bridge.SdkVersionProvider;
import app.miniapp.host.HostProcessManager;

/**
 * Downloads, verifies and installs the native libraries.
 */
public class SoDownloader {

    /**
     * Stored by download so that the anonymous download callback and install report to the same
     * caller.
     */
    public InstallStatusCallback callback;
    /**
     * Built in the constructor; download uses its last path segment as the local file name.
     */
    public String                downloadUrl;

    public void download(final InstallStatusCallback callback) {

        this.callback = callback;
        final Application application = MiniAppSoDownloadService.sApplication;
        // With the URL from the constructor, the text after the last "/" is "result.zip".
        final String fileName =
                downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);

        // The marker sits inside the version-specific directory, so a new miniappVersionName makes
        // this check fail and starts a fresh install.
        File okFile = getInstallFile(application, "ok.txt");
        if (okFile.exists()) {
            AppBrandLogger.d("SoDownloader", "has installed so,no continue download");
            callback.onSuccess(0);
            return;
        } else {
            AppBrandLogger.d("SoDownloader", "delete all old so");
            // The parent directory is deleted, which removes the installs of every version, not
            // only the current one.
            final File installDir = new File(application.getFilesDir(),
                    "appbrand_so_installed/");
            // Remove old so
            FileUtil.deleteRecursively(installDir);
        }

        final File targetDir = new File(application.getCacheDir(),
                "appbrand_so_download_cache/");
        // The result of mkdirs is ignored; a directory that already exists is fine.
        targetDir.mkdirs();

        EventUploadUtils.sendEvent("mp_pangolin_start_download", new JSONObject());

        DownloadUtil.getInstance().download(downloadUrl, targetDir.getAbsolutePath(), fileName, new DownloadUtil.DownloadCallback() {
            @Override
            public void onSuccess() {

                AppBrandLogger.d("SoDownloader", "onDownloadSuccess");
                EventUploadUtils.sendStatusEvent("mp_pangolin_network_download_result",
                        "success");

                // Rebuilds the path the download was written to: the cache directory plus
                // fileName.
                final File zipFile = new File(application.getCacheDir(),
                        "appbrand_so_download_cache/" + fileName);
                install(application, zipFile);
            }

            @Override
            public void onProgress(int progress) {
                AppBrandLogger.d("SoDownloader", "downloading:" + progress);

                // Stage code 1 marks the network phase, both here and in onFailed below.
                SoDownloader.this.callback.onProgress(1, progress);
            }

            @Override
            public void onError(Throwable throwable) {
                AppBrandLogger.d("SoDownloader", "downloadFailed");
                SoDownloader.this.callback.onFailed(1, Log.getStackTraceString(throwable));
                EventUploadUtils.sendStatusDetailEvent("mp_pangolin_network_download_result",
                        "failed",
                        Log.getStackTraceString(throwable));
            }
        });
    }

    /**
     * Stage codes passed to onFailed are 2 for unzip, 3 for copy and 4 for verify; onSuccess(1)
     * marks a completed fresh install, while onSuccess(0) in download means one was already
     * present.
     */
    private void install(Application application, File zipFile) {
        final File unZipTargetDir = new File(application.getCacheDir(),
                "appbrand_so_download_unzip_cache/");

        try {
            // Any exception here ends the install with stage 2; the downloaded zip stays in the
            // cache directory.
            ArchiveUtils.unzip(zipFile.getAbsolutePath(),
                    new File(application.getCacheDir(),
                            "appbrand_so_download_unzip_cache/").getAbsolutePath());
        } catch (Exception e) {
            AppBrandLogger.eWithThrowable("SoDownloader", "UNZIP FAILED", e);
            callback.onFailed(2, "unzip failed");
            EventUploadUtils.sendStatusDetailEvent("mp_pangolin_install_result",
                    "failed",
                    "unzip:" + e.getMessage());
            return;
        }

        // The top-level entries of the unpacked directory are copied under the same names, so
        // verify.json must sit at the top level of the zip for the read below to find it.
        File[] files = unZipTargetDir.listFiles();

        // Copy so&md5
        getInstallDir(application).mkdirs();
        try {
            for (File file : files) {
                ArchiveUtils.copy(file,
                        getInstallFile(application, file.getName()), false);
            }
        } catch (Throwable throwable) {
            EventUploadUtils.sendStatusDetailEvent("mp_pangolin_install_result",
                    "failed",
                    "copy:" + throwable.getMessage());
            callback.onFailed(3, Log.getStackTraceString(throwable));
            return;
        }

        final File installDir = getInstallDir(application);
        // verify.json is expected to map each .so file name to that file's hex MD5 string.
        String jsonContent = FileUtil.readFile(installDir.getAbsolutePath() + "/verify.json");

        JSONObject jsonObj = null;
        try {
            // A parse failure leaves jsonObj null, which makes verification fail below.
            jsonObj = new JSONObject(jsonContent);
        } catch (JSONException e) {
            AppBrandLogger.e("SoDownloader", "MD5 file not json!");
        }
        // Verify md5
        boolean checkSuccess = true;
        if (jsonObj != null) {
            File[] targetFiles = null;
            if (installDir.exists() && installDir.isDirectory()) {
                // Only names ending in ".so" are checked; other copied files are not verified.
                targetFiles = installDir.listFiles(new SoFileFilter(this));
            }

            for (File targetFile : targetFiles) {
                // sigFile returns null when the file cannot be read, and null never equals a
                // string entry, so such a file fails the check.
                String sig = sigFile(targetFile);
                try {
                    // A .so with no key in verify.json throws JSONException, which also fails the
                    // check; the first mismatch stops the loop.
                    if (!TextUtils.equals((CharSequence) jsonObj.get(targetFile.getName()), sig)) {
                        checkSuccess = false;
                        break;
                    }
                } catch (JSONException e) {
                    AppBrandLogger.e("SoDownloader", "jsonobj not found target name");
                    checkSuccess = false;
                    break;
                }
            }
        } else {
            AppBrandLogger.e("SoDownloader", "jsonobj null");
            checkSuccess = false;
        }

        if (!checkSuccess) {
            AppBrandLogger.i("SoDownloader", "md5 verify failed");
            // Delete all so
            FileUtil.deleteRecursively(installDir);
            EventUploadUtils.sendStatusDetailEvent("mp_pangolin_install_result", "failed", "verify");
            callback.onFailed(4, "verify failed,delete all");
        } else {
            File file = getInstallFile(application, "ok.txt");
            try {
                // If the marker cannot be created, the error is only logged and the install still
                // reports success, but later download calls will not find the marker and will
                // reinstall.
                file.createNewFile();
            } catch (IOException e) {
                AppBrandLogger.e("SoDownloader", e);
            }
            // Registers the native loader in this process before the process kill that follows.
            injectLibraryPath(application);
            EventUploadUtils.sendStatusEvent("mp_pangolin_install_result", "success");
            // Kill all process
            HostProcessManager.getInstance().killAllProcess();
            callback.onSuccess(1);
            AppBrandLogger.i("SoDownloader", "install all complete");
        }
    }

    // MD5 of the file as hex, or null when it cannot be read
    private static String sigFile(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            if (digest == null) {
                return null;
            }
            FileInputStream stream = new FileInputStream(file);
            // Reads in 8 KB chunks; a read that returns 0, or -1 at end of stream, ends the loop.
            byte[] buffer = new byte[8192];
            while (true) {
                int read = stream.read(buffer, 0, 8192);
                if (read <= 0) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
            stream.close();
            // The case and format of the hex string come from HexUtils; TextUtils.equals is
            // case-sensitive, so verify.json must use the same form.
            return HexUtils.toHex(digest.digest());
        } catch (Exception e) {
            AppBrandLogger.stacktrace(6, "CharacterUtils", e.getStackTrace());
            return null;
        }
    }

    /**
     * Always installs SoLibraryLoader as the Library loader. Only on API 21 and 22 does it also
     * use reflection to append the install directory to the class loader's list of native library
     * directories.
     */
    public void injectLibraryPath(Context context) {
        Library.setLoader(new SoLibraryLoader(context));
        final int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt == Build.VERSION_CODES.LOLLIPOP_MR1
                || sdkInt == Build.VERSION_CODES.LOLLIPOP) {
            File file = getInstallDir(context);
            PathClassLoader classLoader = (PathClassLoader) context.getClassLoader();
            Object pathList = null;
            try {
                // pathList is a private field of BaseDexClassLoader, the superclass of
                // PathClassLoader; any reflection failure is logged and the path step is skipped.
                Field field = Class.forName("dalvik.system.BaseDexClassLoader").getDeclaredField(
                        "pathList");
                field.setAccessible(true);
                pathList = field.get(classLoader);
            } catch (ClassNotFoundException e) {
                AppBrandLogger.e("SoLoader", e);
            } catch (NoSuchFieldException e) {
                AppBrandLogger.e("SoLoader", e);
            } catch (IllegalAccessException e) {
                AppBrandLogger.e("SoLoader", e);
            }

            if (pathList != null) {
                try {
                    Field field = pathList.getClass().getDeclaredField("nativeLibraryDirectories");
                    field.setAccessible(true);
                    File[] files = (File[]) field.get(pathList);
                    // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                    // before the add; the install directory goes after the app's own library
                    // directories.
                    ArrayList<File> arrayList = new ArrayList<>(Arrays.asList(files));
                    arrayList.add(file);
                    field.set(pathList, arrayList.toArray(new File[arrayList.size()]));
                } catch (NoSuchFieldException e) {
                    AppBrandLogger.e("SoLoader", e);
                } catch (IllegalAccessException e) {
                    AppBrandLogger.e("SoLoader", e);
                }
            }
        }
        AppBrandLogger.d("SoDownloader", "inject so complete");

    }

    /**
     * Joins a base address (the system property so.package.url or its default), a fixed path, the
     * version argument and SdkVersionProvider's version; for example, version "2.0" and SDK
     * version "1.5" end the URL with "/2.0/1.5/result.zip".
     */
    public SoDownloader(String version) {
        // The package server is the setting "so.package.url" (a system property), by default
        // this machine's stand-in.
        downloadUrl = System.getProperty("so.package.url", "http://127.0.0.1:8096")
                + "/obj/developer/androidsdk/pangolin/" + version
                + "/" + SdkVersionProvider.getVersion() + "/result.zip";
        AppBrandLogger.d("SoDownloader", "downloadUrl:" + downloadUrl);
    }

    /**
     * Both path helpers read the static miniappVersionName on every call, so it must be set before
     * download or install runs.
     */
    public static File getInstallDir(Context context) {
        return new File(context.getFilesDir(), "appbrand_so_installed/" + MiniAppSoDownloadService.miniappVersionName + "/");
    }

    public static File getInstallFile(Context context, String name) {
        return new File(context.getFilesDir(), "appbrand_so_installed/" + MiniAppSoDownloadService.miniappVersionName + "/" + name);
    }
}
