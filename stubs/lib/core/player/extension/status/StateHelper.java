/*
 * Stand-in for the video player kernel's state helper (a renderer, not served): wraps a playback
 * state so a layer can check it before acting on a state change.
 */
package lib.core.player.extension.status;

import lib.core.player.kernel.state.PlayerState;

public final class StateHelper {
    public final PlayerState state;

    private StateHelper(PlayerState state) {
        this.state = state;
    }

    public static StateHelper of(PlayerState state) {
        return new StateHelper(state);
    }

    /** Whether the helper holds a known state. */
    public static boolean check(StateHelper helper) {
        return helper != null && helper.state != null;
    }
}
