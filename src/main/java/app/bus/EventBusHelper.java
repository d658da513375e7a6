/*
 * Wraps the default EventBus so callers register, unregister and post EventMessage objects without
 * holding the bus; postCode sends a message with only an int code and null data.
 */
package app.bus;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void unregister(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        // Checked first, so unregistering twice, or before registering, does nothing.
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    public static void register(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public static void postSticky(EventMessage eventMessage) {
        EventBus.getDefault().postSticky(eventMessage);
    }

    public static void postEvent(EventMessage eventMessage) {
        EventBus.getDefault().post(eventMessage);
    }

    public static void postCode(int code) {
        EventMessage<Object> event = new EventMessage<>(code);
        EventBus.getDefault().post(event);
    }
}
