/*
 * Checks how VideoSession's kernelState reacts to events and reports its changes. Player events
 * move the state. A listener registered on the session's courier under key 5 records each change's
 * old and new state from extras 1 and 2. Delivery happens on the courier's own thread, so its
 * looper is idled before the changes are counted. reset swaps in a new courier and returns to
 * IDLE, and release leaves the control trigger with no receivers.
 */
package player.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.video.player.kernel.callback.Callback;
import lib.core.player.kernel.state.PlayerState;
import player.event.Event;
import player.event.LayerEvent;
import player.event.PlayerEvent;

/**
 * A video session's kernel state: player events move it, each change reaches the session's
 * courier as a state event carrying the old and the new state, and a repeat sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoKernelStateTest {

    @Test
    public void playerEventsMoveTheStateAndEachChangeIsSentOnce() {
        VideoSession session = new VideoSession();
        final List<Object[]> changes = new ArrayList<>();
        // Key 5 subscribes to state events; extras 1 and 2 hold the previous state and the new
        // one.
        session.courier.addListener(5, new Callback() {
            @Override
            public void onEvent(Event event) {
                changes.add(new Object[]{event.extras.get(1), event.extras.get(2)});
            }
        });
        VideoKernelState state = session.kernelState;

        // The prepared event moves IDLE to PREPARED, and the info code 701 that follows does not
        // change it.
        state.onEvent(PlayerEvent.create("player_event_on_prepared"));
        Event info = PlayerEvent.create("player_event_on_info");
        info.extras.put(1, 701);
        state.onEvent(info);
        assertSame(PlayerState.PREPARED, session.getState());

        Event firstFrame = PlayerEvent.create("player_event_on_info");
        firstFrame.extras.put(1, 904);
        // The 904 info and the explicit setState(PLAYING) together yield one change to PLAYING.
        state.onEvent(firstFrame);
        state.setState(PlayerState.PLAYING);
        // a layer event of the same action does not count
        state.onEvent(LayerEvent.create("player_event_on_complete"));
        assertSame(PlayerState.PLAYING, session.getState());

        // An error event moves PLAYING to ERROR, which isError then reports.
        state.onEvent(PlayerEvent.create("player_event_on_error"));
        // Changes are queued to the courier's thread; idling its looper delivers them before they
        // are counted.
        shadowOf(session.courier.thread.getLooper()).idle();

        // Three changes in all; the 701 info and the layer event produced none.
        assertEquals(3, changes.size());
        assertSame(PlayerState.IDLE, changes.get(0)[0]);
        assertSame(PlayerState.PREPARED, changes.get(0)[1]);
        assertSame(PlayerState.PLAYING, changes.get(1)[1]);
        assertSame(PlayerState.ERROR, changes.get(2)[1]);
        assertEquals(true, session.isError());
        session.release();
    }

    @Test
    public void resetGivesTheSessionAFreshCourierAndIdleState() {
        VideoSession session = new VideoSession();
        // A state other than IDLE before reset shows that reset really returns it to IDLE.
        session.kernelState.setState(PlayerState.STOP);
        Object oldCourier = session.courier;

        session.reset();

        assertNotSame(oldCourier, session.courier);
        assertSame(PlayerState.IDLE, session.getState());
        // After reset the player trigger has exactly one receiver.
        assertEquals(1, session.playerEventTrigger.receivers.size());
        session.release();
        // release leaves the control trigger with no receivers.
        assertEquals(0, session.controlEventTrigger.receivers.size());
    }
}
