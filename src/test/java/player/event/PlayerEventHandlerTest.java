/*
 * Checks three parts of the player's event plumbing. PlayerEventHandler turns player callbacks
 * into Event objects delivered to each registered receiver. Event.pool clears events when they are
 * released. SystemEventSender converts a screen-off broadcast into a system event. Extras are
 * keyed by small integers, which the assertions read directly.
 */
package player.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.AppContext;

/**
 * The video player's events: player callbacks become pooled events that reach every receiver, and
 * system broadcasts reach the player through SystemEventSender.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerEventHandlerTest {

    @Test
    public void preparedAndInfoReachEveryReceiverAsOwnCopy() {
        PlayerEventHandler handler = new PlayerEventHandler();
        List<Event> first = new ArrayList<>();
        List<Event> second = new ArrayList<>();
        // Receivers are added as method references that append each event they get to a list.
        handler.receivers.add(first::add);
        handler.receivers.add(second::add);

        handler.onPrepared();
        assertEquals("player_event_on_prepared", first.get(0).action);
        assertEquals("player_event_on_prepared", second.get(0).action);
        // Each receiver gets its own Event instance rather than one shared object.
        assertNotSame(first.get(0), second.get(0));

        handler.onInfo(904, 7, "frame");
        // onInfo's code lands in extra 1 and its object argument in extra 3.
        assertEquals(904, second.get(1).extras.get(1));
        assertEquals("frame", second.get(1).extras.get(3));

        // a code outside infoWhats sends nothing
        handler.onInfo(12345, 0, null);
        // first still holds only the prepared event and the 904 event.
        assertEquals(2, first.size());
    }

    @Test
    public void recycledEventComesBackCleared() {
        Event event = PlayerEvent.create("player_event_on_complete");
        event.sender = this;
        event.extras.put(1, 5);
        // Releasing the event and acquiring again returns the same instance, with action reset to
        // an empty string, sender null and extras emptied.
        Event.pool.release(event);
        Event again = Event.pool.acquire();
        assertSame(event, again);
        assertEquals("", again.action);
        assertEquals(null, again.sender);
        assertEquals(0, again.extras.size());
    }

    @Test
    public void screenOffBroadcastBecomesSystemEvent() {
        AppContext.application = RuntimeEnvironment.getApplication();
        SystemEventSender sender = new SystemEventSender();
        List<Event> got = new ArrayList<>();
        sender.receivers.add(got::add);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcast delivery is queued on the main looper, so the looper is idled before got is
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("system_event_screen_off", got.get(0).action);
        // Extra 2 carries true for the screen-off event.
        assertEquals(true, got.get(0).extras.get(2));
        sender.release();
    }
}
