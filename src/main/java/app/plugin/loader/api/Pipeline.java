package app.plugin.loader.api;

/**
 * A plugin load pipeline working on items of type T.
 */
public interface Pipeline<T> {
}
