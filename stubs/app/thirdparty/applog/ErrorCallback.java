// Stand-in for the AppLog SDK's error hook, under the name the code imports.
package app.thirdparty.applog;

public interface ErrorCallback {
    void onError(String errorMessage, Throwable e);
}
