/*
 * Routes a player session's events to listeners on the session's own HandlerThread. Both dispatch
 * and receive wrap an event in a MSG_DISPATCH message, and the CourierHandler runs that message on
 * the thread. handleMessage then hands the event to each callback registered under the event's
 * type. The constructor starts the thread before it builds the handler on the thread's looper, so
 * events can be sent as soon as the courier exists.
 */
package app.video.player.kernel.courier;

import android.os.HandlerThread;
import android.os.Message;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.media.video.player.receiver.EventReceiver;
import app.video.player.kernel.callback.Callback;
import app.video.player.kernel.callback.MessageReceiver;
import player.event.Event;

/**
 * Carries one session's events: each event goes, on the courier's own thread (message 153), to the
 * callbacks listening under its type.
 */
public class Courier implements EventReceiver, MessageReceiver {

    public static final int MSG_DISPATCH = 153;

    /**
     * Callbacks for each event type; because the lists are copy-on-write, a list can be walked
     * while a callback is being added to it.
     */
    public final HashMap<Integer, CopyOnWriteArrayList<Callback>> listeners = new HashMap<>();
    public final HandlerThread thread;
    public CourierHandler handler;

    public Courier(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new CourierHandler(thread.getLooper(), this);
    }

    public synchronized void addListener(int type, Callback callback) {
        CopyOnWriteArrayList<Callback> list = listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(type, list);
        }
        // A callback added twice under one type is kept once, so it hears each event once.
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public void dispatch(Event event) {
        CourierHandler h = handler;
        // Null events, and events sent while there is no handler, are dropped instead of posted.
        if (h != null && event != null) {
            h.obtainMessage(MSG_DISPATCH, event).sendToTarget();
        }
    }

    @Override
    public void receive(Event event) {
        dispatch(event);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != MSG_DISPATCH || !(message.obj instanceof Event)) {
            return;
        }
        Event event = (Event) message.obj;
        CopyOnWriteArrayList<Callback> list = listeners.get(event.type);
        if (list != null) {
            for (Callback callback : list) {
                callback.onEvent(event);
            }
        }
    }
}
