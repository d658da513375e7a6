/*
 * Delivers either a float result or a text message to the implementer.
 */
package app.coin;

public interface FloatCallback {
    void onFloat(float value);
    void onMessage(String msg);
}
