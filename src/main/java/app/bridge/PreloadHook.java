package app.bridge;

import android.content.ContextWrapper;

import app.ipc.miniapp.annotation.Annotation2;

/**
 * The annotation is on both the type and its method.
 */
@Annotation2
public interface PreloadHook {
    @Annotation2
    void preloadOnProcessInit(ContextWrapper base);
}
