package app.bridge;

import app.ipc.miniapp.annotation.Annotation2;

/**
 * The annotation is present on both the type and its method.
 */
@Annotation2
public interface ErrorCallback {
    @Annotation2
    void onError(int errno, String errMsg);
}
