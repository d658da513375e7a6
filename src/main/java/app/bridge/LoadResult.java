package app.bridge;

/**
 * The result of a load that a ResultSource hands out.
 */
public interface LoadResult {
}
