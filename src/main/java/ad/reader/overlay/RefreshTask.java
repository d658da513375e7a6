/*
 * Wraps CanvasAdManager.updateAdBitmap in a Runnable so the bitmap refresh can be posted and run
 * later.
 */
package ad.reader.overlay;

public class RefreshTask implements Runnable {
    public final CanvasAdManager owner;

    public RefreshTask(CanvasAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.updateAdBitmap();
    }
}
