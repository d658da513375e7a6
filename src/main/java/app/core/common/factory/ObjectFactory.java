package app.core.common.factory;

/**
 * Makes an object on demand; providers hand their lists to DispatcherRegistry through it.
 */
public interface ObjectFactory {
    Object get();
}
