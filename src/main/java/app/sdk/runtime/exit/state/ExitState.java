package app.sdk.runtime.exit.state;

/**
 * How the running program is being left: the reason ("back", "btn") and whether the exit was
 * confirmed.
 */
public class ExitState {

    public static String exitReason;
    public static boolean exitConfirmed;
}
