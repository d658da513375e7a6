package player.event;

public abstract class StatisticsEvent extends Event {

    public static Event create(String action) {
        // Type 6 marks statistics events, which go straight to one downstream receiver.
        Event event = Event.obtain(action, 6);
        // statistics events target the upper level with priority 1
        event.targetType = 1;
        event.priority = 1;
        return event;
    }
}
