/*
 * ModelBinding implementation whose constructor takes a WrapperCallback and keeps nothing.
 */
package app.reader.core.bridge.wrapper;

import app.reader.core.data.model.ModelBinding;

public final class ListenerWrapper implements ModelBinding {

    public ListenerWrapper(WrapperCallback downloadListener) {

    }
}
