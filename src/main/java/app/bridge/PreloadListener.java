/*
 * Empty marker interface; it declares no methods.
 */
package app.bridge;

public interface PreloadListener {
}
