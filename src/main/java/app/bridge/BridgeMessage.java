package app.bridge;

/**
 * A message handed across the bridge (IpcMessage: a type and its extras).
 */
public interface BridgeMessage {
}
