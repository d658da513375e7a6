package app.camera.gl.filter.util;

/**
 * Stand-in for the camera's GL filter library (a renderer; not rebuilt): the full-screen quad's vertices and texture coordinates.
 */
public final class VertexData {
    public static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    public static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private VertexData() {
    }
}
