package app.camera.gl.filter.touch.overlay;

/**
 * Stand-in for the camera's GL filter library (a renderer; not rebuilt): an overlay drawn over the frames.
 */
public class OverlayOp {
}
