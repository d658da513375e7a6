/*
 * Serves JS SDK requests from a WebView out of the local base bundle. isIntercept claims URLs that
 * carry the SDK host prefix and the ttjssdk query suffix, and onInterceptRequest maps such a URL
 * to a file under the base bundle directory, reads it and wraps the bytes in a
 * WebResourceResponse. For .js files with codecache on, the response also gets status 200 and a
 * version header. Both methods require SettingsHolder to have an instance.
 */
package com.bytedance.miniapp

import android.webkit.WebResourceResponse

import com.tt.miniapp.util.MimeTypeUtil
import com.tt.miniapp.util.TimeLogger
import com.tt.miniapphost.AppBrandLogger
import com.tt.miniapphost.AppbrandContext

import java.io.ByteArrayInputStream
import java.io.File

import app.bridge.ArchiveUtils
import sdk.bridge.core.JsSdkVersionManager
import app.bridge.UrlInterceptor
import app.core.base.runtime.feature.permission.AppBrandUtils
import sdk.host.reader.control.ReaderController
import app.activity.proxy.SettingsHolder

class CodecacheInterceptor() : UrlInterceptor {
    /**
     * Computed once per interceptor, only on the first .js request because of the short-circuit
     * below; the lambda returns Any, hence the Boolean cast.
     */
    private val codecacheEnabled by lazy(CodecacheFlagLambda)

    override fun isIntercept(urlString: String): Boolean {
        // Throws NullPointerException while SettingsHolder has no instance, before any URL check.
        if (SettingsHolder.getInstance() == null) {
            throw NullPointerException()
        }
        return urlString.startsWith("https://jssdk-host.example")
            && urlString.endsWith("?from=ttjssdk")
    }

    override fun onInterceptRequest(urlString: String): WebResourceResponse {
        if (SettingsHolder.getInstance() == null) {
            throw NullPointerException()
        }
        val prefix = "https://jssdk-host.example"
        val suffix = "?from=ttjssdk"
        // Skip the host together with the slash after it, and drop the query suffix
        val basePath = urlString.substring(prefix.length + 1, urlString.length - suffix.length)
        TimeLogger.getInstance().logTimeDuration("AppbrandWebviewClient_jssdkStartLoad2$basePath")

        val baseDir = AppBrandUtils.getBaseBundleFile(AppbrandContext.getInst().applicationContext)
        val jsFile = File(baseDir, basePath)
        var content = byteArrayOf()
        // The canonical-path check turns away paths such as ../x.js that resolve outside the
        // bundle directory; a missing or outside file leaves content empty.
        if (jsFile.exists() && isInsideDir(baseDir, jsFile)) {
            // A null read also falls back to an empty array, so the response body is always a
            // stream.
            content = ArchiveUtils.readBytes(jsFile.absolutePath) ?: byteArrayOf()
        } else {
            TimeLogger.getInstance().logError(
                "AppbrandWebviewClient_ttjssdk_filenotfound2",
                basePath,
                jsFile.absolutePath
            )
            AppBrandLogger.e("AppbrandWebviewClient", "Intercept file not exist2 : ${jsFile.absolutePath}")
        }

        TimeLogger.getInstance().logTimeDuration(
            "AppbrandWebviewClient_jssdkStartLoad2",
            "length:${content.size}",
            basePath
        )

        // Non-.js files, or any file while codecache is off, get the plain response without status
        // or headers.
        if (!basePath.endsWith(".js") || !(codecacheEnabled as Boolean)) {
            return WebResourceResponse(
                MimeTypeUtil.getMimeType(basePath),
                "UTF-8",
                ByteArrayInputStream(content)
            )
        }

        // The header carries the resolved JS SDK version as text.
        val headers = hashMapOf(
            "x-ttwebview-response-update-time" to
                ReaderController.resolveVersion(JsSdkVersionManager.getInstance().getVersionInfo(AppbrandContext.getInst().applicationContext)).toString()
        )
        AppBrandLogger.d(
            "AppbrandWebviewClient",
            "$urlString filename: $basePath : version ${ReaderController.resolveVersion(JsSdkVersionManager.getInstance().getVersionInfo(AppbrandContext.getInst().applicationContext))}"
        )
        return WebResourceResponse(
            MimeTypeUtil.getMimeType(basePath),
            "UTF-8",
            200,
            "ok",
            headers,
            ByteArrayInputStream(content)
        )
    }

    private fun isInsideDir(baseDir: File?, file: File): Boolean {
        // A null baseDir falls back to File(""), whose canonical path is the process working
        // directory.
        val base = (baseDir ?: File("")).canonicalFile.toPath()
        return file.canonicalFile.toPath().startsWith(base)
    }
}
