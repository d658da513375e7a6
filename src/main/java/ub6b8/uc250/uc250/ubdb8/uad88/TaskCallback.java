/*
 * Listener contract with hooks for when a task starts and when it finishes.
 */
package ub6b8.uc250.uc250.ubdb8.uad88;

public interface TaskCallback {
    void onStart();
    void onFinish();
}
