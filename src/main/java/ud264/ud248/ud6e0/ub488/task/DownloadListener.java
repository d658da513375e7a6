/*
 * Marker interface that declares no members of its own and extends BaseBrowserInterface.
 */
package ud264.ud248.ud6e0.ub488.task;

import app.novel.core.BaseBrowserInterface;

public interface DownloadListener extends BaseBrowserInterface {
}
