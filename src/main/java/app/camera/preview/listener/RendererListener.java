package app.camera.preview.listener;

import android.content.Context;
import android.opengl.EGLContext;

/**
 * The camera preview a CameraRenderer draws for: its context, and the EGL context once made.
 */
public interface RendererListener {
    Context getContext();

    void onEglContextCreated(EGLContext eglContext);
}
