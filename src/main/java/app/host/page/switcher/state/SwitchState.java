package app.host.page.switcher.state;

/**
 * Whether the program is being left for another one, and what asked for it ("others": a dialog
 * the user confirmed).
 */
public final class SwitchState {
    public static volatile String source;
    public static volatile boolean switching;

    private SwitchState() {
    }
}
