package core.bus.event;

/** Posted on the EventBus to send the main screen's task to the back. */
public class MoveBackEvent {
}
