/*
 * Builds a FileCleaner from a content resolver and an authority string at construction and exposes
 * it through a public field.
 */
package app.reader.core.bridge.download;

import android.content.ContentResolver;

import app.novel.core.BaseBrowserInterface;
import download.observer.FileCleaner;

public class ResolverHolder implements BaseBrowserInterface {

    /**
     * Set once in the constructor, but public and non-final, so callers may replace it.
     */
    public FileCleaner resolverHolder;

    public ResolverHolder(ContentResolver contentResolver, String authority) {
        resolverHolder = new FileCleaner(contentResolver, authority);
    }
}
