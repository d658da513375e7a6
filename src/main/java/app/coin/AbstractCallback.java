/*
 * Callback for start, progress and error events; overriding onFinish is optional.
 */
package app.coin;

public abstract class AbstractCallback {

    public abstract void onStart();
    public abstract void onProgress(float amount, int progress);
    public abstract void onError(String msg);
    public void onFinish() {

    }
}
