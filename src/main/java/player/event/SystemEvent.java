package player.event;

public abstract class SystemEvent extends Event {

    public static Event create(String action) {
        // Type 1 marks system events. Payloads live in extras, keyed per action.
        return Event.obtain(action, 1);
    }
}
