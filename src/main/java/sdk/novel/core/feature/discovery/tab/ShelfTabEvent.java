package sdk.novel.core.feature.discovery.tab;

/**
 * A bus event for the bookshelf tab: type 0 re-reads whether pull-to-refresh is allowed, 1 loads
 * the shelf's update data, 2 refreshes the shelf.
 */
public class ShelfTabEvent {
    public final int type;

    public ShelfTabEvent(int type) {
        this.type = type;
    }
}
