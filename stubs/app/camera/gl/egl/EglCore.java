package app.camera.gl.egl;

import android.opengl.EGLContext;

/**
 * Stand-in for the camera's GL filter library (a renderer; not rebuilt): the EGL display and context a renderer draws with; here no EGL context is made, so the context handed on is the shared one it was given.
 */
public class EglCore {
    private EGLContext eglContext;

    public EglCore(EGLContext sharedContext, int flags) {
        this.eglContext = sharedContext;
    }

    public EGLContext getEglContext() {
        return eglContext;
    }

    public void release() {
        eglContext = null;
    }
}
