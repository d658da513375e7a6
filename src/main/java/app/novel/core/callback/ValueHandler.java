package app.novel.core.callback;

/**
 * Receives the events a bus subscription asked for.
 *
 * @param <T> the event type
 */
public interface ValueHandler<T> {
    void onEvent(T event);
}
