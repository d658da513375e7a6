package app.sdk.runtime.monitor;

/**
 * Whether the performance report timer has been started in this process.
 */
public class MonitorConfig {

    public static boolean reported;
}
