package app.plugin.loader.api;

/**
 * A plugin download pipeline producing items of type T.
 *
 * @param <T> what the pipeline works on
 */
public interface Pipeline<T> {
}
