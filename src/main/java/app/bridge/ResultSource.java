package app.bridge;

/**
 * Hands out the result of its load, or null when there is none.
 */
public interface ResultSource {
    LoadResult getLoadResult();
}
