/*
 * Callbacks for a package load: start, percent progress, the parsed manifest, errors with code and
 * message, and completion.
 */
package app.download;

import androidx.annotation.MainThread;

import app.bridge.PkgInfo;

public interface LoadCallback {
    @MainThread
    void onProgress(int percent);
    void onStart();
    void onError(int code, String msg);
    void onFinish(String fromDir, String cacheDir, String linkPlugin);
    void onManifest(PkgInfo pkgInfo);

}
