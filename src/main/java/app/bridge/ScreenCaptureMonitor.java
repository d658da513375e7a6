package app.bridge;

/**
 * Watches for the user's screen captures on behalf of the running program; offUserCaptureScreen
 * (CaptureScreenOffApi) pauses it on the one shared instance.
 */
public class ScreenCaptureMonitor {

    private volatile boolean paused;

    public static class SingletonHolder {
        public static final ScreenCaptureMonitor INSTANCE = new ScreenCaptureMonitor();
    }

    public void pause() {
        paused = true;
    }
}
