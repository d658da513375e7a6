/*
 * Renders a compact ad card with one image, a title and a sign view, and forwards clicks, show and
 * hide to an optional AdCardTracker. Unlike the larger cards it schedules no delayed runner: show
 * only sets the flag and reports, and hide clears it and reports title exposure. bindData signals
 * AdBindNotifier before loading the image.
 */
package novel.ad.inner.view;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.ad.encourage.AdCardTracker;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.reader.ad.view.AdImageLoader;
import app.novel.stat.bind.AdBindNotifier;

@SuppressLint("ViewConstructor")
public class SmallAdView extends BaseAdView {

    /**
     * This may stay null; every use is guarded, so in that case the card reports nothing.
     */
    public AdCardTracker listener;

    public NovelContainerImageView imageView;
    public NovelAdInnerTitleView titleView;
    public NovelAdInnerSignView signView;

    /**
     * There is no setter here, so this must be assigned directly before bindData; bindData passes
     * whatever it holds, null included.
     */
    public String imageUrl;

    public SmallAdView(boolean needLike) {
        super(NovelRuntime.getAppContext(), null, needLike);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_small;
    }

    @Override
    public boolean isAdClickable() {
        return true;
    }

    @Override
    public void onInitAttributes(AttributeSet attrs) {

    }

    @Override
    public void bindData() {
        // Fires on every bindData call, even when imageView is missing.
        AdBindNotifier.notifyBind();
        if (imageView != null) {
            AdImageLoader.loadNovelImage(imageView, imageUrl, !nightMode);
        }
    }

    @Override
    public void bindCallbacks() {

    }

    @Override
    public void findViews() {
        titleView = findViewById(R.id.inner_ad_title);
        imageView = findViewById(R.id.inner_ad_image);
        signView = findViewById(R.id.inner_ad_sign);
    }

    @Override
    public void setClickListeners() {
        // The card and two of its children share this listener; onClick tells them apart by
        // identity.
        setOnClickListener(this);
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public void onAdShow() {
        if (!isShown) {
            isShown = true;
        }

        if (listener != null) {
            listener.show();
        }
    }

    @Override
    public void onAdHide() {
        isShown = false;
        if (listener != null) {
            listener.trackTitleExposure();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleView) {
            if (listener != null) {
                listener.clickTitle();
            }
        } else if (v == imageView) {
            if (listener != null) {
                listener.clickImage();
            }
        } else {
            // Any other source, including the card itself, counts as a hot-area click.
            if (listener != null) {
                listener.clickHotArea();
            }
        }
    }

}
