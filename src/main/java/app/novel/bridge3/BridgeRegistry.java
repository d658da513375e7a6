package app.novel.bridge3;

import app.novel.core.BaseBrowserInterface;
import app.novel.discovery.ui.NovelTaskFactory;

/**
 * Static holder for a shared {@link NovelTaskFactory} reference.
 */
public abstract class BridgeRegistry implements BaseBrowserInterface {
    /**
     * Mutable static with no synchronization. It stays null until something assigns it, so readers
     * must handle null.
     */
    public static NovelTaskFactory handler;
}
