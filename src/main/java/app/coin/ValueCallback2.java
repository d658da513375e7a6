/*
 * Delivers either a float value or a text message to the implementer.
 */
package app.coin;

public interface ValueCallback2 {

    void onValue(float value);
    void onMessage(String message);
}
