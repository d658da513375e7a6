package app.bridge

import android.text.TextUtils
import app.device.Logger as EventLogger
import app.host.core.util.StorageUtil
import app.activity.proxy.AppBrandApplication
import app.core.bridge.MonitorReporter
import service.context.HostContext
import com.bytedance.miniapp.DirType
import com.bytedance.miniapp.LaunchMode
import com.tt.miniapphost.AppBrandLogger
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class PathService(context: HostContext) : UserFileManager(context) {
    /**
     * Maps each DirType to its canonical directory path. Only directories that exist or were just
     * created are stored.
     */
    @JvmField
    val dirCache = ConcurrentHashMap<DirType, String>()

    /**
     * Uses double-checked caching. The lock-free read serves cached entries, and the second read
     * under the lock keeps two threads from building the same directory. It throws
     * IllegalStateException when no app info is loaded.
     */
    private fun resolveDirPath(type: DirType): String {
        dirCache[type]?.let { return it }
        synchronized(this) {
            dirCache[type]?.let { return it }

            val appInfo = AppBrandApplication.getInstance().appInfo
                ?: throw IllegalStateException("appInfo is null when access user|temp dir")
            val context = context.appContext
            val appId = appInfo.appId
            val dir = when (type) {
                DirType.DIR_SDCARD_ROOT -> StorageUtil.getExternalFilesDir(context)
                DirType.DIR_USER -> {
                    FileChecks.getUserDir(context, appId)
                }
                DirType.DIR_CODE_ROOT -> FileChecks.getPackageDir(context, appId)
                // The temp directory is whatever the SdkBootstrap builder produces for this app
                // id, version code and normal launch mode.
                DirType.DIR_TEMP -> {
                    val version = appInfo.versionCode
                    val sdkBootstrap = SdkBootstrap.INSTANCE
                    val sdkBootstrapBuilder = SdkBootstrap.Builder(context, appId)
                    val create = sdkBootstrapBuilder.create(version, LaunchMode.normal)
                    create.build()
                }
            }
            // The canonical form resolves dot segments and links, so it matches the canonicalised
            // paths that isReadable and isWritable compare. It can throw IOException.
            val canonicalPath = dir.canonicalPath
            if (ensureDir(dir)) {
                dirCache[type] = canonicalPath
            } else {
                // A directory that could not be created is logged and reported with monitor code
                // 1000, then returned uncached, so the next call retries.
                EventLogger.log("PathService", "dir not exist", type.value, canonicalPath)
                val data = JSONObject()
                data.put("dirType", type.value)
                data.put("dirPath", canonicalPath)
                MonitorReporter.report(
                    "mp_path_service_error",
                    1000,
                    data
                )
            }
            return canonicalPath
        }
    }

    override fun getTempPath(absolutePath: String): String {
        try {
            if (TextUtils.isEmpty(absolutePath)) {
                return ""
            }
            return when {
                absolutePath.startsWith(resolveDirPath(DirType.DIR_USER)) -> {
                    "ttfile://user${absolutePath.substring(resolveDirPath(DirType.DIR_USER).length)}"
                }
                absolutePath.startsWith(resolveDirPath(DirType.DIR_TEMP)) -> {
                    "ttfile://temp${absolutePath.substring(resolveDirPath(DirType.DIR_TEMP).length)}"
                }
                // Code-package paths become relative. With code root /data/pkg,
                // "/data/pkg/js/app.js" yields "js/app.js", and "/data/pkg" itself yields "".
                absolutePath.startsWith(resolveDirPath(DirType.DIR_CODE_ROOT)) -> {
                    // 真实路径对PKG路径
                    // step1 剔除分隔符，取子路径
                    val subPathStartIndex =
                        (
                            if (absolutePath.length - resolveDirPath(DirType.DIR_CODE_ROOT).length > 0) {
                                // 根目录后有分隔符, index + 1 去除分隔符
                                resolveDirPath(DirType.DIR_CODE_ROOT).length + 1
                            } else {
                                resolveDirPath(DirType.DIR_CODE_ROOT).length
                            }
                        )
                    val codePath = absolutePath.substring(subPathStartIndex)
                    codePath
                }
                else -> {
                    // Paths outside every base directory are returned unchanged.
                    absolutePath
                }
            }
        } catch (e: Throwable) {
            // Any failure, including the missing-app-info exception, is logged and reported as
            // code 1001 with type realToScheme, and the method returns "".
            AppBrandLogger.e("PathService", e)
            val data = JSONObject()
            data.put("type", "realToScheme")
            data.put("errorMsg", StackTraceFormatter.getStackInfo(e, 1, 5))
            MonitorReporter.report(
                "mp_path_service_error",
                1001,
                data
            )
            return ""
        }
    }

    /**
     * An empty input maps to the code root. Real paths already under a base directory, and strings
     * starting with "http", pass through unchanged.
     */
    override fun getCachePath(schemePath: String): String {
        try {
            if (TextUtils.isEmpty(schemePath)) {
                return resolveDirPath(DirType.DIR_CODE_ROOT)
            }
            // Scheme prefixes are tested before the pass-through prefixes. Anything else, such as
            // "js/app.js", becomes "<code root>/js/app.js".
            return when {
                schemePath.startsWith("ttfile://user") -> {
                    replaceDirPrefix(schemePath, resolveDirPath(DirType.DIR_USER), "ttfile://user")
                }
                schemePath.startsWith("ttfile://temp") -> {
                    replaceDirPrefix(schemePath, resolveDirPath(DirType.DIR_TEMP), "ttfile://temp")
                }
                schemePath.startsWith("http") ||
                    schemePath.startsWith(resolveDirPath(DirType.DIR_CODE_ROOT)) ||
                    schemePath.startsWith(resolveDirPath(DirType.DIR_USER)) ||
                    schemePath.startsWith(resolveDirPath(DirType.DIR_TEMP)) ||
                    schemePath.startsWith(resolveDirPath(DirType.DIR_SDCARD_ROOT)) -> {
                    schemePath
                }
                else -> {
                    // 其余路径视为代码包内的相对路径
                    "${resolveDirPath(DirType.DIR_CODE_ROOT)}${File.separator}$schemePath"
                }
            }
        } catch (e: Throwable) {
            // Handled like getTempPath's failures, but tagged schemeToReal.
            AppBrandLogger.e("PathService", e)
            val data = JSONObject()
            data.put("type", "schemeToReal")
            data.put("errorMsg", StackTraceFormatter.getStackInfo(e, 1, 5))
            MonitorReporter.report("mp_path_service_error", 1001, data)
            return ""
        }
    }

    private fun replaceDirPrefix(path: String, dir: String, prefix: String): String {
        return if (!TextUtils.isEmpty(path.substring(prefix.length)) &&
            path.substring(prefix.length).startsWith(File.separator)
        ) {
            "$dir${path.substring(prefix.length)}"
        } else {
            "$dir${File.separator}${path.substring(prefix.length)}"
        }
    }

    /**
     * Returns whether the path exists after mkdirs. An existing regular file at that path also
     * counts.
     */
    private fun ensureDir(dir: File): Boolean {
        if (dir.exists()) {
            return true
        }
        dir.mkdirs()
        return dir.exists()
    }

    /**
     * The scheme path is resolved through getCachePath first, so a bare relative path is checked
     * as a path inside the code root.
     */
    override fun canReadPath(schemePath: String): Boolean = isReadable(File(getCachePath(schemePath)))

    /**
     * A path counts as readable when its canonical form equals the user, temp or code-root
     * directory or lies beneath one. Appending the separator stops a sibling such as /data/u2 from
     * matching /data/u. Only IOException is caught, so the IllegalStateException from
     * resolveDirPath reaches callers.
     */
    override fun isReadable(localFile: File): Boolean {
        try {
            val canonicalPath = localFile.canonicalPath
            if (TextUtils.isEmpty(canonicalPath)) {
                return false
            }
            if (TextUtils.equals(canonicalPath, resolveDirPath(DirType.DIR_USER)) ||
                canonicalPath.startsWith(resolveDirPath(DirType.DIR_USER) + File.separator) ||
                TextUtils.equals(canonicalPath, resolveDirPath(DirType.DIR_TEMP)) ||
                canonicalPath.startsWith(resolveDirPath(DirType.DIR_TEMP) + File.separator) ||
                TextUtils.equals(canonicalPath, resolveDirPath(DirType.DIR_CODE_ROOT)) ||
                canonicalPath.startsWith(resolveDirPath(DirType.DIR_CODE_ROOT) + File.separator)
            ) {
                return true
            }
        } catch (e: IOException) {
            AppBrandLogger.e("PathService", e)
        }
        return false
    }

    override fun canWritePath(schemePath: String): Boolean = isWritable(File(getCachePath(schemePath)))

    /**
     * Same test as isReadable, but limited to the user directory, so temp and code-package paths
     * fail here.
     */
    override fun isWritable(localFile: File): Boolean {
        try {
            val canonicalPath = localFile.canonicalPath
            if (TextUtils.isEmpty(canonicalPath)) {
                return false
            }
            if (TextUtils.equals(canonicalPath, resolveDirPath(DirType.DIR_USER)) ||
                canonicalPath.startsWith(resolveDirPath(DirType.DIR_USER) + File.separator)
            ) {
                return true
            }
        } catch (e: IOException) {
            AppBrandLogger.e("PathService", e)
        }
        return false
    }

    override fun getCacheDir(): File {
        val file = File(resolveDirPath(DirType.DIR_TEMP))
        // resolveDirPath also returns paths whose creation failed, so creation is retried here.
        // Its result is ignored, so the returned File may not exist.
        ensureDir(file)
        return file
    }

    override fun getTempDir(): File {
        // Backed by DIR_USER, with the same creation retry as getCacheDir.
        val file = File(resolveDirPath(DirType.DIR_USER))
        ensureDir(file)
        return file
    }

    override fun getUserRootDir(): File {
        // Backed by DIR_CODE_ROOT, with the same creation retry.
        val file = File(resolveDirPath(DirType.DIR_CODE_ROOT))
        ensureDir(file)
        return file
    }
}
