package reader.sdk.core.tips.net;

/**
 * Whether a video has a saved play position, which the mobile-network tip offers to resume:
 * a saved history record sets it, a record saved at position 0 clears it.
 */
public final class NetTipTracker {
    private static final NetTipTracker INSTANCE = new NetTipTracker();

    public volatile boolean hasSavedProgress;

    private NetTipTracker() {
    }

    public static NetTipTracker getInstance() {
        return INSTANCE;
    }

    public void onSaved() {
        hasSavedProgress = true;
    }

    public void onCleared() {
        hasSavedProgress = false;
    }

    /** Counts the taps on the mobile-network tip (the user goes on playing). */
    public volatile int tipClicks;

    public void trackClick() {
        tipClicks++;
    }
}
