/*
 * Holds a DownloadParams reference in a public field set from the constructor argument, and null
 * is kept as is.
 */
package app.reader.core.bridge.wrapper;

import app.novel.core.BaseBrowserInterface;
import app.reader.core.data.model.params.DownloadParams;

public class TargetWrapper implements BaseBrowserInterface {

    public DownloadParams target;

    public TargetWrapper(DownloadParams request) {
        target = request;
    }
}
