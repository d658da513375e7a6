package ad.reader.overlay;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Runs on the UI thread when the banner goes to the hidden state: the reader's banner root (the
 * layout BannerAttachTask fills) is hidden. Without that layout nothing happens.
 */
public class BannerDetachTask implements Runnable {

    public final BannerAdViewManager owner;
    public final FBReader reader;

    public BannerDetachTask(BannerAdViewManager owner, FBReader reader) {
        this.owner = owner;
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout adRoot = this.reader.getBannerLayout();
        if (adRoot == null) {
            return;
        }
        adRoot.setVisibility(View.INVISIBLE);
    }
}
