package app.reader.core.bridge.wrapper;

import app.novel.core.BaseBrowserInterface;

/**
 * Declares no methods; implementers only take on the BaseBrowserInterface type.
 */
public interface WrapperCallback extends BaseBrowserInterface {
}
