/*
 * Marker interface for download provider callbacks that declares no members of its own beyond
 * BaseBrowserInterface.
 */
package app.reader.core.bridge.download;

import app.novel.core.BaseBrowserInterface;

public interface ProviderCallback extends BaseBrowserInterface {
}
