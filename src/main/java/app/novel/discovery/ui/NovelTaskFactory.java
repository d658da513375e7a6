/*
 * Factory whose create returns a new ConfigFlags as the bridge marker on every call.
 */
package app.novel.discovery.ui;

import app.novel.core.BaseBrowserInterface;
import app.novel.bridge3.BridgeMarker;

public final class NovelTaskFactory implements BaseBrowserInterface {
    public BridgeMarker create() {
        return new ConfigFlags();
    }
}
