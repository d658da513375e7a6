package app.board.home.main.event;

/** Posted on the EventBus to close the main screen. */
public class FinishSelfEvent {
}
