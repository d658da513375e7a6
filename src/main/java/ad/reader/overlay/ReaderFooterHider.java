package ad.reader.overlay;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Hides the layout returned by reader.getCanvasAdLayout() when there is one. INVISIBLE keeps its space in the
 * layout.
 */
public class ReaderFooterHider implements Runnable {
    public final FBReader reader;

    public ReaderFooterHider(CanvasAdManager owner, FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout hideLayout = this.reader.getCanvasAdLayout();
        if (hideLayout == null) {
            return;
        }
        hideLayout.setVisibility(View.INVISIBLE);
    }
}
