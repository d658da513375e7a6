// Stand-in for the mini-game engine's native view factory (the engine is not rebuilt): its view
// preloader has no views to make ahead.
package app.bridge;

public class NativeViewFactory {
    private static final Preloader PRELOADER = new Preloader();

    public static Preloader getPreloader() {
        return PRELOADER;
    }

    public static class Preloader {
        public void preload(Object context) {
        }
    }
}
