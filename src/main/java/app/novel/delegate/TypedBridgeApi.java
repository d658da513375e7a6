package app.novel.delegate;

import app.novel.core.BaseBrowserInterface;
import app.novel.core.callback.ValueHandler;

/**
 * Typed {@link ValueHandler}.
 *
 * @param <T> the handled value type
 */
public interface TypedBridgeApi<T> extends ValueHandler<T>, BaseBrowserInterface {

}
