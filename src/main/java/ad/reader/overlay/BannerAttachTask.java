/*
 * Moves the banner ad view into the reader's banner layout, then loads the banner bitmap and sets
 * show state 0; it stops early if either the layout or the view is missing.
 */
package ad.reader.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class BannerAttachTask implements Runnable {

    public final BannerAdViewManager owner;
    public final FBReader reader;

    public BannerAttachTask(BannerAdViewManager owner, FBReader reader) {
        this.owner = owner;
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout adRoot = this.reader.getBannerLayout();
        if(adRoot == null) {
            return;
        }
        if(this.owner.adView == null) {
            return;
        }
        this.owner.adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adRoot.removeAllViews();
        
        // AdapterView parents throw on removeView, so only parents of other kinds give up the view
        // before it is added.
        if(this.owner.adView.getParent() != null) {
            if(!AdapterView.class.isInstance(this.owner.adView.getParent())) {
                ((ViewGroup)this.owner.adView.getParent()).removeView(this.owner.adView);
            }
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adRoot.addView(this.owner.adView, params);
        adRoot.setVisibility(View.VISIBLE);
        // The bitmap is loaded after the view is attached and before the state changes.
        this.owner.loadBannerBitmap();
        this.owner.setShowState(0);
    }
}
