/*
 * Reports a task's done-of-total progress, then signals its end.
 */
package app.activity.proxy;

public interface ActionListener {
    void onProgress(int progress, int total);

    void onFinish();
}
