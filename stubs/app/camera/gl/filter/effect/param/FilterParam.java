package app.camera.gl.filter.effect.param;

/**
 * Stand-in for the camera's GL filter library (a renderer; not rebuilt): the parameters of a filter effect.
 */
public class FilterParam {
}
