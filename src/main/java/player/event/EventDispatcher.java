/*
 * Fans one event out to its receivers in list order. The first receiver gets the original
 * instance, and each later one gets a freshly acquired copy with its own extras map. Changes one
 * receiver makes to its event's fields or extras map therefore do not reach the others.
 */
package player.event;

import android.util.SparseArray;

import app.media.video.player.receiver.EventReceiver;

import java.util.ArrayList;

public abstract class EventDispatcher implements EventEmitter {

    public ArrayList<EventReceiver> receivers = new ArrayList<>();

    public void dispatchEvent(Event event) {
        // The size is read once, so receivers added during dispatch are not reached in this pass.
        int size = receivers.size();
        for (int i = 0; i < size; i++) {
            EventReceiver receiver = receivers.get(i);
            if (i == 0) {
                receiver.receive(event);
                continue;
            }
            // every further receiver gets its own pooled copy of the event
            Event temp = Event.pool.acquire();
            temp.setType(event.type);
            temp.setAction(event.action);
            temp.setSender(event.sender);
            SparseArray<Object> extras = event.extras;
            for (int j = 0; j < extras.size(); j++) {
                temp.extras.put(extras.keyAt(j), extras.valueAt(j));
            }
            receiver.receive(temp);
        }
    }
}
