package app.core.novel.service.player;

/**
 * Whether the shelf may show its tip bubbles now: each time the shelf comes back they wait until
 * the shelf tab has been selected a moment (the tab enables them).
 */
public class ShelfBubbleManager {
    public static volatile ShelfBubbleManager instance;

    public volatile boolean showEnabled;

    public static ShelfBubbleManager getInstance() {
        if (instance == null) {
            synchronized (ShelfBubbleManager.class) {
                if (instance == null) {
                    instance = new ShelfBubbleManager();
                }
            }
        }
        return instance;
    }

    public void onShelfResume() {
        showEnabled = false;
    }

    public void setShowEnabled(boolean enabled) {
        showEnabled = enabled;
    }
}
