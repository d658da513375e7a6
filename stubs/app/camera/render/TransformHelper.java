package app.camera.render;

import android.opengl.Matrix;

/**
 * Stand-in for the camera's GL filter library's view transform (a renderer; not rebuilt): the
 * 4x4 matrix of the preview's transform, the identity here as the stand-in pipeline neither
 * scales nor moves the frames.
 */
public class TransformHelper {
    private final float[] transform = new float[16];

    public void update() {
        Matrix.setIdentityM(transform, 0);
    }

    public float[] getTransform() {
        return transform;
    }
}
