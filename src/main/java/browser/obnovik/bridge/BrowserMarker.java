/*
 * Marker interface with no methods. An instance is held by NovelActivityCloser.
 */
package browser.obnovik.bridge;

import app.novel.core.BaseBrowserInterface;

public interface BrowserMarker extends BaseBrowserInterface {
}
