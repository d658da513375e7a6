/*
 * Declares no members and only places a bridge host under BaseBrowserInterface.
 */
package app.novel.bridge.page;

import app.novel.core.BaseBrowserInterface;

public interface PageBridgeHost extends BaseBrowserInterface {
    // marker
}
