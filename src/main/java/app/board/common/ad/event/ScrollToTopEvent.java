package app.board.common.ad.event;

/** Posted on the EventBus to scroll the content feed back to its top. */
public class ScrollToTopEvent {
}
