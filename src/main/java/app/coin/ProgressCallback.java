/*
 * Reports progress as an int together with a float amount, or passes a text message.
 */
package app.coin;

public interface ProgressCallback {
    void onProgress(int progress, float amount);
    void onMessage(String msg);
}
