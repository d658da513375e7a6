package app.bridge;

/**
 * Options of an effect engine's output surface; the engine stand-in reads none.
 */
public class SurfaceOptions {
}
