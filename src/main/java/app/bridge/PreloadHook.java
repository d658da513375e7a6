/*
 * Declares a cross-process callback that is handed a base ContextWrapper.
 */
package app.bridge;

import android.content.ContextWrapper;

import app.ipc.miniapp.annotation.CrossProcessApi;

@CrossProcessApi
public interface PreloadHook {
    @CrossProcessApi
    void preloadOnProcessInit(ContextWrapper base);
}
