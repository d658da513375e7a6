/*
 * Callback that receives a single int value.
 */
package app.bridge;

public interface IntListener {
    void onValue(int value);
}
