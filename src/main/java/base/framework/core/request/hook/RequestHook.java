package base.framework.core.request.hook;

/**
 * A hook an http client may register for its requests.
 */
public interface RequestHook<T> {
}
