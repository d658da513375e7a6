package app.camera.gl.filter.touch;

/**
 * Stand-in for the camera's GL filter library (a renderer; not rebuilt): what a touch on the filtered frames hit; the stand-in's pipeline hits nothing.
 */
public class TouchResult {
}
