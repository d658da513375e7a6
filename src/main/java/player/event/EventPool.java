/*
 * Pool of reusable Event objects, built with a size argument of 10.
 */
package player.event;

import app.media.video.player.pool.ObjectPool;

public class EventPool extends ObjectPool<Event> {
    public EventPool() {
        super(10);
    }
}
