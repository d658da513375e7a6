/*
 * Wraps BannerAdViewManager.requestBannerView in a Runnable so the request can be posted and run
 * later.
 */
package ad.reader.overlay;

public class ReaderTask implements Runnable {
    public final BannerAdViewManager owner;

    public ReaderTask(BannerAdViewManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.requestBannerView();
    }
}
