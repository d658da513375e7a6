/*
 * Groups a nested callback that receives a single string result.
 */
package app.bridge;

public interface ResultCallbacks {
    interface ResultCallback {
        void onResult(String str);
    }
}
