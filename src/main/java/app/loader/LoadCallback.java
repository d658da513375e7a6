/*
 * Callback for load results: onSuccess carries no data, and onError carries the exception.
 */
package app.loader;

public interface LoadCallback {

    void onSuccess();

    void onError(Exception e);
}
