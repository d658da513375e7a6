/*
 * Shares mini-app data through one file per app, kept in that app's storage directory under
 * .mg4i/. writeData builds a JSON payload from the host info, an optional guide header and the
 * recent-app list. It may encrypt the payload with key parts carried in the token, then stores it
 * under its MD5 name after deleting the previous data file. readData loads that single file for a
 * given app id, decrypts it, caches it and validates it with checkReadContent. Both methods hold
 * the class monitor and an exclusive FileChannel lock on the file from ensureLockFile, so readers
 * and writers in other processes that lock the same file take turns.
 */
package app.bridge;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.WorkerThread;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.activity.proxy.AppBrandApplication;
import app.device.DeviceInfo;
import app.host.core.json.JsonBuilder;
import app.activity.exit.CryptoUtils;

/**
 * 用于互通小程序数据的文件存取
 **/
public class StorageDataHelper {

    private static final String TAG = "_MG_B.storage";

    /**
     * The writer resolves this directory under its own host app id and the reader under the target
     * app id, so a reader finds the file that the writer with that id produced.
     */
    private static final String EXTERNAL_DIR_NAME = ".mg4i/";

    /** 写数据 */
    @WorkerThread
    public static synchronized void writeData(String token, String password) {
        // hostInfo supplies two things: originInfo, which readers check against the app id they
        // asked for, and the appId that picks the directory written to.
        AppInfoEntity hostInfo = AppBrandApplication.getInstance().getAppInfo();

        JsonBuilder builder = new JsonBuilder();
        builder.put("originInfo", AppJumpUtils.encodeAppInfo(hostInfo));

        JSONArray contentJsonArray = new JSONArray();
        JsonBuilder appInfoMapBuilder = new JsonBuilder();
        // header begin
        RedDotConfig guideConfig = AppBrandManager.getInstance().getGuideConfig();
        // The header is optional. It is added only when the guide config has a banner and either
        // the current app is the guide's target (app header) or a target address exists (url
        // header); otherwise the payload has no targetHeader.
        if (guideConfig == null || TextUtils.isEmpty(guideConfig.bannerPictureAddress)) {
            AppBrandLogger.d(TAG, "buildHeader: no guide data(or banner)");
        } else { // guide have banner, build header
            JsonBuilder headerBuilder = new JsonBuilder();
            AppInfoEntity currentApp = AppBrandManager.getInstance().getCurrentAppInfo();
            // The app header also puts the current app into targetInfoMap, alongside whatever the
            // recent-app loop below adds.
            if (currentApp != null && TextUtils.equals(guideConfig.targetAppId, currentApp.appId)) {
                // header to app
                appInfoMapBuilder.put(currentApp.appId, AppJumpUtils.encodeAppInfo(currentApp));

                headerBuilder.put("banner", guideConfig.bannerPictureAddress);
                // targetApp begin
                JsonBuilder targetAppBuilder = new JsonBuilder();
                JSONObject extraInfo = AppBrandManager.getInstance().getExtraInfo(currentApp.appId);
                if (extraInfo == null) extraInfo = new JSONObject();
                // Missing extra info falls back to an empty query and an empty extraData object
                // rather than null.
                String query = extraInfo.optString("query", "");
                JSONObject extraData = extraInfo.optJSONObject("extraData");
                if (extraData == null) extraData = new JSONObject();

                targetAppBuilder.put("appId", currentApp.appId)
                    .put("appName", currentApp.appName)
                    .put("icon", currentApp.icon)
                    .put("query", query)
                    .put("extraData", extraData)
                    .put("location", "tips");
                headerBuilder.put("targetApp", targetAppBuilder.build());
                // targetApp end

                builder.put("targetHeader", headerBuilder.build());
                AppBrandLogger.d(TAG, "buildHeader: header to app");
            } else if (!TextUtils.isEmpty(guideConfig.targetAddress)) {
                // header to url
                headerBuilder.put("banner", guideConfig.bannerPictureAddress);
                headerBuilder.put("targetUrl", guideConfig.targetAddress);
                builder.put("targetHeader", headerBuilder.build());
                AppBrandLogger.d(TAG, "buildHeader: header to url");
            } else {
                AppBrandLogger.e(TAG, "buildHeader: no targetApp or targetUrl");
            }
        }
        // header end

        // list begin
        HashSet<?> recentApps = new HashSet<>(AppBrandManager.getInstance().getRecentIds());
        Map<String, AppInfoWrapper> appInfoMap = AppBrandManager.getInstance().getAppInfoMap();
        for (Map.Entry<String, AppInfoWrapper> entry : appInfoMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            AppInfoWrapper currApp = entry.getValue();
            // An entry is listed only if its wrapper and appInfo are non-null, its map key equals
            // the wrapped appId, and the recent set contains the wrapper.
            if (currApp == null || currApp.appInfo == null
                || !Objects.equals(entry.getKey(), currApp.appInfo.appId)
                || !recentApps.contains(currApp)) {
                continue;
            }
            JSONObject extraInfo = AppBrandManager.getInstance().getExtraInfo(currApp.appInfo.appId);
            if (extraInfo == null) extraInfo = new JSONObject();
            String query = extraInfo.optString("query", "");
            JSONObject extraData = extraInfo.optJSONObject("extraData");
            if (extraData == null) extraData = new JSONObject();
            JSONObject appJsonObject = new JsonBuilder()
                .put("appId", currApp.appInfo.appId)
                .put("appName", currApp.appInfo.appName)
                .put("icon", currApp.appInfo.icon)
                .put("desc", currApp.desc)
                .put("played_cnt", currApp.position)
                .put("is_played", currApp.visible)
                .put("biz_extra", currApp.bannerUrl)
                .put("query", query)
                .put("extraData", extraData)
                .build();
            contentJsonArray.put(appJsonObject);

            // Each listed app also gets its encoded info in targetInfoMap, keyed by appId.
            appInfoMapBuilder.put(currApp.appInfo.appId, AppJumpUtils.encodeAppInfo(currApp.appInfo));
        }
        // list end
        builder.put("targetInfoMap", appInfoMapBuilder.build());
        builder.put("targetList", contentJsonArray);
        AppBrandLogger.d(TAG, "buildCotent targetList: " + contentJsonArray);

        // end build content
        String content = builder.build().toString();

        // token is Base64 of the two encryption parts joined by the separator
        if (!TextUtils.isEmpty(token)) {
            // The decoded token must hold two non-empty parts around the password. For example,
            // "abc::xyz" with password "::" splits into "abc" and "xyz". The limit of 2 keeps
            // later separators in the second part, so "a::b::c" gives "a" and "b::c". split reads
            // the password as a regular expression. If the token is empty, lacks the password, or
            // has an empty part, content stays plain JSON.
            String keyInfo = new String(Base64.decode(token, Base64.DEFAULT), StandardCharsets.UTF_8);
            if (keyInfo.contains(password)) {
                String[] keyParts = keyInfo.split(password, 2);
                if (keyParts.length == 2 && !TextUtils.isEmpty(keyParts[0]) && !TextUtils.isEmpty(keyParts[1])) {
                    content = CryptoUtils.encrypt(keyParts[0], keyParts[1], content);
                }
            }
        }
        // Only the encrypt call can make content null; a null result returns before any file is
        // touched.
        if (content == null) {
            AppBrandLogger.e(TAG, "writeData: encrypt failed");
            return;
        }

        // Logs hash codes instead of the token or content text.
        AppBrandLogger.d(TAG, "writeData: " + (token == null ? 0 : token.hashCode()) + ", " + content.hashCode());

        // The file name is the MD5 of the final, possibly encrypted, content, so identical
        // payloads get the same name. readData compares this name with its cached one to tell
        // whether its cache is current.
        String targetName = DeviceInfo.md5(content);
        // In-process shortcut that skips locking and disk access when this exact content was the
        // last one this process wrote. lastWrittenName lives only in memory, so after a restart
        // the on-disk name check below does this job.
        if (TextUtils.equals(targetName, lastWrittenName)) {
            AppBrandLogger.i(TAG, "writeData: just written file『" + targetName + "』");
            return;
        }
        File attachmentPath = new File(FileChecks.getStorageDir(AppbrandContext.getInst().getApplicationContext(), hostInfo.appId), EXTERNAL_DIR_NAME);
        HashSet<String> allFileName = new HashSet<>();
        RandomAccessFile accessFile = null;
        // cross process lock. 如果锁文件创建失败, 则不需要后续动作
        FileLock lock = null;
        // A null lock file means the directory or lock file could not be created, so nothing is
        // written.
        File lockFile = ensureLockFile(attachmentPath);
        if (lockFile == null) {
            AppBrandLogger.e(TAG, "writeData: ensurePath failed");
            return;
        }

        try {
            accessFile = new RandomAccessFile(lockFile, "rw");

            FileChannel channel = accessFile.getChannel();
            // Blocks until the exclusive lock is held. The synchronized monitor covers only this
            // process, while this lock also orders access against other processes locking the same
            // file.
            lock = channel.lock();

            File[] files = attachmentPath.listFiles(visibleFilesFilter);
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String name = file.getName();
                    allFileName.add(name);
                }
            }
            // A file with this hash already present means unchanged content, so nothing is
            // rewritten. Otherwise every visible file is deleted first, leaving the new file as
            // the only candidate for readData's files[0].
            if (!allFileName.contains(targetName)) {
                // remove existed, create file
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        ArchiveUtils.delete(file);
                    }
                }
                String filePath = new File(attachmentPath, targetName).getAbsolutePath();
                ArchiveUtils.write(filePath, content.getBytes(StandardCharsets.UTF_8));
                // Set only on this branch, so the shortcut above fires only for content this
                // process has attempted to write.
                lastWrittenName = targetName;

                AppBrandLogger.d(TAG, "writeData: succeed." + content.length());
            } else {
                AppBrandLogger.i(TAG, "writeData: need't write to the same file『" + targetName + "』");
            }
        } catch (IOException e) {
            AppBrandLogger.e(TAG, "writeData: io exception", e);
        } finally {
            // The lock and the file are each released in their own try, so a failure in one does
            // not skip the other.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 读数据 */
    public static synchronized JSONObject readData(String targetAppId, String token, String password, StringBuilder errorMessage) {
        // Reads from the target app's directory, not the host's. Each null return appends a reason
        // to errorMessage, except the IOException path, which only logs.
        AppBrandLogger.d(TAG, "readData: " + (token == null ? 0 : token.hashCode()));

        File attachmentPath = new File(FileChecks.getStorageDir(AppbrandContext.getInst().getApplicationContext(), targetAppId), EXTERNAL_DIR_NAME);
        File lockFile = ensureLockFile(attachmentPath);
        RandomAccessFile accessFile = null;
        FileLock lock = null;
        // ensureLockFile can create the target's directory and lock file as a side effect, even
        // when reading.
        if (lockFile == null) {
            AppBrandLogger.e(TAG, "readData: ensurePath failed");
            errorMessage.append("cannot find target DATA SET");
            return null;
        }

        try {
            accessFile = new RandomAccessFile(lockFile, "rw");

            FileChannel channel = accessFile.getChannel();
            lock = channel.lock();

            // use single file
            File[] files = attachmentPath.listFiles(visibleFilesFilter);
            if (files == null || files.length < 1) {
                AppBrandLogger.e(TAG, "readData: no data File");
                errorMessage.append("cannot find target DATA");
                return null;
            }
            // The cached JSON is reused only if it passes checkReadContent for this target and
            // came from a file with the same name as the one on disk. Since names are content
            // hashes, a matching name means unchanged content.
            JSONObject readContent = checkReadContent(AppBrandManager.getInstance().getCachedContent(), targetAppId);
            String readName = files[0].getName();
            if (readContent != null && TextUtils.equals(readName, AppBrandManager.getInstance().getCachedName())) {
                AppBrandLogger.i(TAG, "readData: use cache");
                // use cache
                return readContent;
            }

            byte[] contentBinary = ArchiveUtils.read(files[0].getAbsolutePath());
            if (contentBinary == null) {
                AppBrandLogger.e(TAG, "readData: no data content");
                errorMessage.append("target DATA CONTENT is empty");
                return null;
            }

            String content = new String(contentBinary, StandardCharsets.UTF_8);
            // Decryption receives the same token and password that writeData splits. The result is
            // parsed, cached together with the file name, and then validated.
            String dataContent = AppJumpUtils.decryptContent(content, token, password);

            JSONObject readJson = new JsonBuilder(dataContent).build();
            AppBrandManager.getInstance().setCachedContent(readJson, readName);
            AppBrandLogger.d(TAG, "readData: succeed." + dataContent.length());

            // Validation runs on the freshly cached copy. Content that belongs to another app
            // therefore stays cached but is returned as null with an incorrect-content message.
            readContent = checkReadContent(AppBrandManager.getInstance().getCachedContent(), targetAppId);
            if (readContent == null) {
                errorMessage.append("target DATA CONTENT incorrect");
            }
            return readContent;
        } catch (IOException e) {
            AppBrandLogger.e(TAG, "writeData: io exception", e);
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Accepts content only when originInfo decodes to an app whose appId equals appId. For
     * example, a payload written by host "a1" passes for "a1" and fails for "b2". optString
     * returns an empty string for a missing key, so the null check always passes and the decode
     * result decides.
     */
    public static JSONObject checkReadContent(JSONObject content, String appId) {
        if (content == null) {
            AppBrandLogger.w(TAG, "checkReadContent: failed." +
                "empty content");
            return null;
        }
        String hostString = content.optString("originInfo");
        if (hostString != null) {
            AppInfoEntity hostInfo = AppJumpUtils.decodeAppInfo(hostString);
            if (TextUtils.equals(hostInfo == null ? null : hostInfo.appId, appId)) {
                // valid
                AppBrandLogger.d(TAG, "checkReadContent: succeed.");
                return content;
            }
        }
        AppBrandLogger.w(TAG, "checkReadContent: failed." +
            "appId not match");
        return null;
    }

    /**
     * Creates the directory if needed and returns the .mg_lock file inside it. It returns null
     * only when mkdirs fails or createNewFile throws; a false result from createNewFile is logged,
     * but the file is still returned.
     */
    public static File ensureLockFile(File attachmentPath) {
        // ensure path
        if (!attachmentPath.exists()) {
            if (!attachmentPath.mkdirs()) {
                AppBrandLogger.e(TAG, "ensurePath: cannot create parent folder");
                return null;
            }
        }

        // The leading dot keeps visibleFilesFilter from treating the lock file as data.
        File lockFile = new File(attachmentPath, ".mg_lock"); // 以"."开头

        try {
            if (!lockFile.exists() && !lockFile.createNewFile()) {
                AppBrandLogger.e(TAG, "ensurePath: check lock file failed");
            }
        } catch (IOException e) {
            AppBrandLogger.e(TAG, "ensurePath: create lock file exp");
            return null;
        }
        return lockFile;
    }


    /**
     * Shared by readData and writeData, so dot-named files, the lock included, are never listed,
     * deleted or read as data.
     */
    public static FileFilter visibleFilesFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            if (pathname == null) {
                return false;
            }
            String name = pathname.getName();
            // 以.开头的不算在内
            return !TextUtils.isEmpty(name) && !name.startsWith(".");
        }
    };

    /**
     * Name of the file this process last wrote. writeData reads and sets it while holding the
     * class monitor.
     */
    public volatile static String lastWrittenName;

}
