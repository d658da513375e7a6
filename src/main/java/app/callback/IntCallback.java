/*
 * Callback interface that delivers a single int result to the caller.
 */
package app.callback;

public interface IntCallback {
    public void onResult(int result);
}
