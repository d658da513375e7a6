package app.bridge;

/**
 * Carries calls between the host and the mini-program processes (CrossProcessBridge.instance).
 */
public interface CrossProcessInvoker {
}
