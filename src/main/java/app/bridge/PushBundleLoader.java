/*
 * Cache handler step that acts only while EventLogger reports enabled and a context exists; it
 * then records the extracted size on the cache entry it returns.
 */
package app.bridge;

import android.content.Context;

import java.io.File;

import app.host.core.log.EventLogger;

/**
 * Replaces the "push_bundle" base bundle with the zip found in the external cache directory, if present.
 */
public class PushBundleLoader extends HandlerBase {

    @Override
    public CacheEntry createHandler(Context context, CacheEntry cacheEntry) {
        if (!EventLogger.isEnabled()) {
            return cacheEntry;
        } else if (context == null) {
            return cacheEntry;
        } else {
            File bundleFile = new File(context.getExternalCacheDir(), "/basebundle/bundle.zip");
            if (bundleFile.exists()) {
                // The old push_bundle directory is cleared first so no files from a previous
                // bundle remain beside the new extraction.
                ArchiveUtils.clearDir(BundleHelper.getBundleDir(context, "push_bundle"));
                cacheEntry.size = BundleHelper.extract(context, bundleFile, "push_bundle",
                        true, cacheEntry.listener);
            }
            return cacheEntry;
        }
    }

}
