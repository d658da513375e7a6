/*
 * Keeps the constructor argument only when it is an ExtendedToolbarHost; for null or any other
 * type, host stays null.
 */
package app.novel.ui.actionbar;

import app.novel.core.BaseBrowserInterface;
import app.reader.toolbar.ExtendedToolbarHost;

public class ObjectHolder implements BaseBrowserInterface {

    public ExtendedToolbarHost host;

    public ObjectHolder(Object object) {
        if (object != null && object instanceof ExtendedToolbarHost) {
            this.host = (ExtendedToolbarHost) object;
        }
    }
}
