package app.camera.gl.egl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Stand-in for the camera's GL filter library (a renderer; not rebuilt): the window surface of a Surface or SurfaceTexture that frames are swapped to; it draws nothing here, and releases the surface it owns.
 */
public class WindowSurface {
    private Surface surface;
    private final boolean releaseSurface;

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.surface = surface;
        this.releaseSurface = releaseSurface;
    }

    public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        this(eglCore, new Surface(surfaceTexture), true);
    }

    public void makeCurrent() {
    }

    public void swapBuffers() {
    }

    public void release() {
        if (surface != null && releaseSurface) {
            surface.release();
        }
        surface = null;
    }
}
