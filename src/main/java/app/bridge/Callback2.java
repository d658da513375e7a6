/*
 * Callback with no payload that reports only success or failure.
 */
package app.bridge;

public interface Callback2
{
    void onSuccess();
    void onFailure();
}
