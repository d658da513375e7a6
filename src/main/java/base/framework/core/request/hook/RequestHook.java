package base.framework.core.request.hook;

/**
 * A hook a client may be given for its requests (of type T).
 */
public interface RequestHook<T> {
}
