/*
 * Callbacks reporting progress percentage, errors, a PkgInfo2 result, file paths and completion.
 */
package app.bridge;

import androidx.annotation.MainThread;

public interface Listener {
    @MainThread
    void onProgress(int percentage);

    void onError(int code, String msg);

    void onResult(PkgInfo2 pkgInfo);

    void onDone();

    void onFileResult(int type, String metaPath, String dexPath, String zipPath);
}
