package novel.sdk.app;

/**
 * Marks the novel adapters (video player, selector text view, story download receiver) that the
 * novel SDK hands out in place of the host's own classes. It adds no members.
 */
public interface BaseListener {
}
