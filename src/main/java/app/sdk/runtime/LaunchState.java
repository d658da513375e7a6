package app.sdk.runtime;

/**
 * Whether a program's launch is still going on.
 */
public class LaunchState {

    private static volatile boolean launching;

    public static void setLaunching(boolean value) {
        launching = value;
    }
}
