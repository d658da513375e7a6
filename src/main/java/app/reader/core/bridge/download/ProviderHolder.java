/*
 * Wraps a BookDirectory in a public field, and create() builds one from BookDirectory.iconUrl().
 */
package app.reader.core.bridge.download;

import app.novel.core.BaseBrowserInterface;
import download.observer.BookDirectory;

public class ProviderHolder implements BaseBrowserInterface {
    public BookDirectory provider;
    public ProviderHolder(BookDirectory url) {
        provider = url;
    }

    /**
     * Static factory; the constructor also accepts any BookDirectory directly, including null.
     */
    public static ProviderHolder create() {
        return new ProviderHolder(BookDirectory.iconUrl());
    }
}
