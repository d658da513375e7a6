/*
 * Tracks a player's lifecycle state, starting at IDLE, and announces every change. onEvent maps
 * selected player events to states and passes them to setState. setState dispatches a state event
 * holding the old and new state through the courier, then stores the new state. The is-methods
 * compare the stored state with one constant each.
 */
package player.session;

import app.video.player.kernel.courier.Courier;
import player.event.Event;
import player.event.StateEvent;
import lib.core.player.kernel.state.PlayerState;

public class VideoKernelState {

    public Courier session;
    public PlayerState state;

    public VideoKernelState(Courier session) {
        this.session = session;
        this.state = PlayerState.IDLE;
    }

    public void onEvent(Event event) {
        int type = event.type;
        if (type != 4 && type != 2) {
            return;
        }
        switch (event.action) {
            case "player_event_on_info":
                int what = (Integer) event.extras.get(1);
                // Only info codes 904 and 956 mark the player as playing; any other info code
                // leaves the state unchanged.
                if (904 == what || 956 == what) {
                    setState(PlayerState.PLAYING);
                }
                break;
            case "player_event_on_complete":
                setState(PlayerState.COMPLETE);
                break;
            case "player_event_on_prepared":
                setState(PlayerState.PREPARED);
                break;
            case "player_event_on_error":
                setState(PlayerState.ERROR);
                break;
            default: break;
        }
    }

    public void setState(PlayerState nextState) {
        // Setting the current state again sends no event.
        if (nextState != state) {
            Event seek = StateEvent.create();
            // Key 1 holds the previous state and key 2 the next one.
            seek.extras.put(1, state);
            seek.extras.put(2, nextState);
            session.dispatch(seek);
            // The field is updated only after dispatch, so receivers handling the event still find
            // the old state stored here.
            state = nextState;
        }
    }
    public boolean isIdle(){
        return state == PlayerState.IDLE;
    }
    public boolean isPrepared(){
        return  state == PlayerState.PREPARED;
    }
    public boolean isPlaying(){
        return  state == PlayerState.PLAYING;
    }
    public boolean isComplete(){
        return  state == PlayerState.COMPLETE;
    }
    public boolean isPaused(){
        return  state == PlayerState.PAUSE;
    }

}
