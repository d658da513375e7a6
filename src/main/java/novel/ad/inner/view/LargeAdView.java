/*
 * Renders a one-image ad card with a title, sign text and a detail button, and reports clicks,
 * show and hide to an optional AdCardTracker. findViews fills the child fields, the chained
 * setters push content into them, and bindData reloads the stored image URL. The first show after
 * a hide posts a DetailBtnViewRunner after the tracker's delay. Hiding cancels that runner,
 * reports title exposure and calls the detail button's onHide.
 */
package novel.ad.inner.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.ad.inner.listener.DetailBtnListener;
import app.novel.ad.inner.listener.DetailBtnViewRunner;
import app.novel.ad.inner.listener.InnerSignListener;
import app.novel.ad.encourage.AdCardTracker;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.reader.ad.view.AdImageLoader;
import app.novel.discovery.ui.NovelLog;

@SuppressLint("ViewConstructor")
public class LargeAdView extends BaseAdView {

    /**
     * Every click, show and hide path checks this for null, so without a tracker the card reports
     * nothing.
     */
    public AdCardTracker mAdTrackerHelper;

    public NovelContainerImageView imageView;
    public NovelAdInnerTitleView titleView;
    public NovelAdInnerSignView signView;
    public NovelAdInnerDetailBtnView detailButton;

    /**
     * Kept so bindData can reload the image; if setImageUrl is called before findViews, the value
     * is only stored here.
     */
    public String imageUrl;

    public LargeAdView(boolean needLike) {
        super(NovelRuntime.getAppContext(), null, needLike);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_large;
    }

    @Override
    public void onInitAttributes(AttributeSet attrs) {

    }

    @Override
    public void bindData() {
        if (imageView != null) {
            AdImageLoader.loadNovelImage(imageView, imageUrl, !nightMode);
        }
    }

    @Override
    public boolean isAdClickable() {
        return true;
    }

    @Override
    public void bindCallbacks() {
        if (detailButton != null) {
            detailButton.setCallback(new DetailBtnListener(this));
        }
    }

    @Override
    public void findViews() {
        titleView = findViewById(R.id.inner_ad_title);
        imageView = findViewById(R.id.inner_ad_image);
        detailButton = findViewById(R.id.inner_detail_btn_view);
        signView = findViewById(R.id.inner_ad_sign);
    }

    @Override
    public void setClickListeners() {
        setOnClickListener(this);
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        if (detailButton != null) {
            detailButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; any other source, including the card itself, counts as a
        // hot-area click.
        if (v == titleView) {
            if (mAdTrackerHelper != null) {
                mAdTrackerHelper.clickTitle();
            }
        } else if (v == imageView) {
            if (mAdTrackerHelper != null) {
                mAdTrackerHelper.clickImage();
            }
        } else if (v == detailButton) {
            if (mAdTrackerHelper != null) {
                mAdTrackerHelper.clickButton();
            }
        } else {
            if (mAdTrackerHelper != null) {
                mAdTrackerHelper.clickHotArea();
            }
        }
    }

    @Override
    public void onAdShow() {
        // Only the first show after a hide schedules the runner; repeat calls while shown skip to
        // tracker.show(), which runs every time.
        if (!isShown) {
            isShown = true;
            try {
                if (handler != null && hideTask != null) {
                    // Drops any runner still queued on the old handler before a new one replaces
                    // it.
                    handler.removeCallbacks(hideTask);
                }
                hideTask = new DetailBtnViewRunner(this);
                // new Handler() binds to the calling thread's Looper and throws where there is
                // none; the catch only logs, which leaves isShown true and nothing queued.
                handler = new Handler();
                // The delay is in milliseconds: 3000 without a tracker, otherwise getDelay(). For
                // example, a tracker returning 5000 posts the runner five seconds after the show.
                int startAfterTime = 3000;
                if (mAdTrackerHelper != null) {
                    startAfterTime = mAdTrackerHelper.getDelay();
                }
                handler.postDelayed(hideTask, startAfterTime);
            } catch (Exception e) {
                NovelLog.logError(e.toString());
            }
        }

        if (mAdTrackerHelper != null) {
            mAdTrackerHelper.show();
        }
    }

    @Override
    public void onAdHide() {
        // Clearing the flag lets the next onAdShow schedule the runner again.
        isShown = false;
        if (mAdTrackerHelper != null) {
            mAdTrackerHelper.trackTitleExposure();
        }
        if (handler != null && hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
        // The next scheduling show builds a fresh handler; hideTask is left in place.
        handler = null;

        if (detailButton != null) {
            detailButton.onHide();
        }
    }

    public LargeAdView setTitle(String title) {
        if (titleView != null) {
            titleView.setTitle(title);
        }
        return this;
    }

    public LargeAdView setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        if (imageView != null) {
            AdImageLoader.loadNovelImage(imageView, imageUrl, !nightMode);
        }
        return this;
    }

    public LargeAdView setSignText(String text) {
        if (signView != null) {
            // A new InnerSignListener bound to this card is attached on every call.
            signView.setText(text).setSignListener(new InnerSignListener(this));
        }
        return this;
    }

    /**
     * Only stores the tracker; it applies to the next click, show or hide.
     */
    public LargeAdView setListener(AdCardTracker listener) {
        this.mAdTrackerHelper = listener;
        return this;
    }
}
