package app.module.novel.launch;

/**
 * The launch the host's dispatch runs next: its request type and the callback it runs once the
 * page is started (both cleared then).
 */
public class LaunchState {
    public static int requestType;
    public static Runnable callback;
}
