package app.bridge;

import android.content.Context;
import android.webkit.WebResourceResponse;

import app.core.base.runtime.feature.permission.AppBrandUtils;

import com.tt.miniapp.util.MimeTypeUtil;
import com.tt.miniapp.util.TimeLogger;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class JssdkInterceptor implements UrlInterceptor {

    @Override
    public boolean isIntercept(@NotNull String url) {
        return url.startsWith("ttjssdk://");
    }

    @Override
    @NotNull
    public WebResourceResponse onInterceptRequest(@NotNull String url) {

        // Length of the "ttjssdk://" prefix.
        int startIndex = 10;
        String name = url.substring(startIndex);
        TimeLogger.getInstance().logTimeDuration("AppbrandWebviewClient_jssdkStartLoad1" + name);
        String mimeType;
        byte[] bytes = new byte[0];

        AppbrandContext appbrandContext = AppbrandContext.getInst();

        Context context = appbrandContext.getApplicationContext();
        File baseDir = AppBrandUtils.getBaseBundleFile(context);

        File file = new File(baseDir, name);
        // A name such as "../x.js" resolves outside baseDir, fails the containment check and takes
        // the not-found branch even if the file exists.
        if (isWithinDir(baseDir, file) && file.exists()) {
            bytes = ArchiveUtils.readBytes(file.getAbsolutePath());
        } else {
            TimeLogger.getInstance().logError("AppbrandWebviewClient_ttjssdk_filenotfound1", name, file.getAbsolutePath());
            AppBrandLogger.e("AppbrandWebviewClient", "Intercept file not exist1 : " + file.getAbsolutePath());
        }

        // The read can give null, and a null body would break the ByteArrayInputStream, so it is
        // replaced with an empty array and logged.
        if (bytes == null) {
            bytes = new byte[0];
            TimeLogger.getInstance().logError("AppbrandWebviewClient_ttjssdk_file_empty", name, file.getAbsolutePath());
        }
        // The MIME type comes from the requested name, not from the file contents.
        mimeType = MimeTypeUtil.getMimeType(name);
        return new WebResourceResponse(mimeType, "UTF-8", new ByteArrayInputStream(bytes));
    }

    /**
     * Compares canonical paths, so ".." parts and links are resolved first. A null base falls back
     * to the canonical current directory, and an IOException counts as outside.
     */
    private static boolean isWithinDir(File baseDir, File file) {
        try {
            String base = (baseDir == null ? new File("") : baseDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            // The trailing separator stops "/data/b" from matching a sibling such as "/data/b2/x".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
