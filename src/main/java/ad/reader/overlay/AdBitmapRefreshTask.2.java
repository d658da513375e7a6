package ad.reader.overlay;

/**
 * Wraps owner.updateAdBitmap() so it can be posted as a Runnable.
 */
public class AdBitmapRefreshTask implements Runnable {
    public final CanvasAdManager owner;

    public AdBitmapRefreshTask(CanvasAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.updateAdBitmap();
    }
}
