/*
 * Creates a pool of video sessions constructed with 10, while the context field starts null.
 */
package player.session;

import player.event.SystemEventSender;
import app.video.player.kernel.pool.ObjectPool;

public class SessionCache {

    public ObjectPool<VideoSession> sessions;
    public SystemEventSender context;

    public SessionCache(BaseSession session) {
        this.sessions = new ObjectPool<>(10);
    }

}
