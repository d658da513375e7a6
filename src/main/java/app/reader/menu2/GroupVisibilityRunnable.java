/*
 * A Runnable that toggles owner.container and places it above any banner when shown. Hiding uses
 * INVISIBLE, so the container keeps its space in the layout.
 */
package app.reader.menu2;

import android.view.View;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import ad.reader.overlay.BannerAdViewManager;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.layout.LayoutMetrics;

/**
 * 显示或隐藏 owner 的容器，显示时调整其底部边距。
 */
public class GroupVisibilityRunnable implements Runnable {

    public final boolean show;
    public final BottomReadTimeView owner;

    public GroupVisibilityRunnable(BottomReadTimeView owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void run() {
        // Does nothing until the owner has a container.
        if (owner.container == null) {
            return;
        }
        if (!show) {
            owner.container.setVisibility(View.INVISIBLE);
            return;
        }
        owner.container.setVisibility(View.VISIBLE);
        // The cast requires the container's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) owner.container.getLayoutParams();
        int defaultBottom = LayoutMetrics.dimenToPixels(R.dimen.dimen_7dp);
        boolean bannerReady = BannerAdViewManager.getInstance().isBannerReady();
        int bottomMargin = defaultBottom;
        // The margin rises to toolbar height plus 2dp when a banner is ready, or when TTS is
        // active, a legal banner may show and the banner is hidden. For example, a 120px toolbar
        // plus 2dp at 3x density (6px) gives 126px.
        if (bannerReady
                || (ShiftPageViewController.isTtsActive()
                && ReaderHelper.canShowLegalBannerAd()
                && BannerAdViewManager.getInstance().isHidden())) {
            bottomMargin = ReaderHelper.getToolbarHeight()
                    + LayoutMetrics.dimenToPixels(R.dimen.dimen_2dp);
        }
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        owner.container.setLayoutParams(layoutParams);
    }
}
