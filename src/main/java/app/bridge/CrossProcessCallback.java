package app.bridge;

/**
 * Listens for cross-process calls and their answers (set with CrossProcessBridge.setListener).
 */
public interface CrossProcessCallback {
}
