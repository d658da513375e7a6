/*
 * Receives one event as an integer type plus a text message.
 */
package app.bridge;

public interface EventCallback {
    void onEvent(int eventType, String message);
}
