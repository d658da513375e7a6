/*
 * Switches where the danmu layout sits inside its RelativeLayout parent. The direction is fixed
 * when the object is built and applied when it runs. Each run swaps the vertical rule on the
 * layout's existing params, sets the bottom margin from a dimension resource, and reapplies the
 * params.
 */
package app.reader.clipboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.layout.LayoutMetrics;
import app.reader.menu2.ReaderHelper;

/**
 * Moves the layout from getDanmuLayout() between two anchorings: above the layout from getBannerLayout(), or on the
 * parent's bottom edge. The DanmuGuide argument is not kept.
 */
public class BookDirectory implements Runnable {
    /**
     * True anchors the layout above the banner with the dimen_2_5dp bottom margin; false anchors
     * it to the parent's bottom with dimen_7_5dp.
     */
    public final boolean raised;

    public BookDirectory(DanmuGuide danmuGuide, boolean raised) {
        this.raised = raised;
    }

    @Override
    public void run() {
        FBReader fBReader = ReaderHelper.getFBReader();
        // Runs only while a reader exists and the layout is VISIBLE.
        if (fBReader == null) {
            return;
        }
        RelativeLayout layout = fBReader.getDanmuLayout();
        if (layout.getVisibility() != View.VISIBLE) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Only RelativeLayout params carry rules, so with any other params type the layout is left
        // unchanged.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
            if (this.raised) {
                RelativeLayout anchorLayout = fBReader.getBannerLayout();
                // The opposite rule is removed first, so repeated toggles never leave both
                // vertical anchors set; top and right margins are zeroed and the left margin is
                // kept.
                layoutParams2.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams2.setMargins(layoutParams2.leftMargin, 0, 0, LayoutMetrics.dimenToPixels(R.dimen.dimen_2_5dp));
                layoutParams2.addRule(RelativeLayout.ABOVE, anchorLayout.getId());
            } else {
                layoutParams2.removeRule(RelativeLayout.ABOVE);
                layoutParams2.setMargins(layoutParams2.leftMargin, 0, 0, LayoutMetrics.dimenToPixels(R.dimen.dimen_7_5dp));
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            layout.setLayoutParams(layoutParams2);
            layout.invalidate();
        }
    }
}
