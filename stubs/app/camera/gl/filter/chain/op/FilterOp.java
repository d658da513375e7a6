package app.camera.gl.filter.chain.op;

/**
 * Stand-in for the camera's GL filter library (a renderer; not rebuilt): a change of the filter chain.
 */
public class FilterOp {
}
