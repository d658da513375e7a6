/*
 * Runnable that refreshes an ad bitmap for exactly one owner, set by whichever constructor was
 * used: a canvas owner recaptures its ad, while a banner owner redraws its banner and stamps it
 * onto the canvas ad bitmap.
 */
package ad.reader.overlay;

import app.reader.menu2.ReaderHelper;

public class AdBitmapRefreshTask implements Runnable {

    public final BannerAdViewManager owner;
    public final CanvasAdManager canvasOwner;

    public AdBitmapRefreshTask(BannerAdViewManager owner) {
        this.owner = owner;
        this.canvasOwner = null;
    }

    public AdBitmapRefreshTask(CanvasAdManager owner) {
        this.owner = null;
        this.canvasOwner = owner;
    }

    @Override
    public void run() {
        if (this.canvasOwner != null) {
            this.canvasOwner.updateAdBitmap();
            return;
        }
        // The owner's current bitmap is passed in and whatever comes back replaces it.
        this.owner.adBitmap = this.owner.drawBannerView(this.owner.adBitmap, this.owner.adView);
        if(CanvasAdManager.getInstance().isAdVisible()) {
            BannerAdViewManager.drawBannerBitmap(CanvasAdManager.getInstance().getAdBitmap(), this.owner.adBitmap, ReaderHelper.getCurrentPage());
        }
    }
}
