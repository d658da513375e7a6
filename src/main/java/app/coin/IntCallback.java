/*
 * Delivers either an int result or a text message to the implementer.
 */
package app.coin;

public interface IntCallback {
    void onInt(int value);
    void onMessage(String msg);
}
