package app.common.bridge;

/**
 * Keeps the persistent cookies across app starts.
 */
public interface CookiePersistor {
}
