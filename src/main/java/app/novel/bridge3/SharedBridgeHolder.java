package app.novel.bridge3;

import app.novel.core.BaseBrowserInterface;
import app.novel.reader.ui.ActProviderFactory;

/**
 * Static holder for a shared {@link ActProviderFactory} reference.
 */
public abstract class SharedBridgeHolder implements BaseBrowserInterface {
    /**
     * Mutable static with no synchronization. It stays null until something assigns it, so readers
     * must handle null.
     */
    public static ActProviderFactory bridgeHandler;
}
