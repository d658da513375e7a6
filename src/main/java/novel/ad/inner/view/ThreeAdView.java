/*
 * Renders an ad card with a title, sign text and three images, and reports clicks, show and hide
 * to an optional AdCardTracker. Each image setter stores its URL and loads it at once if the view
 * exists, and bindData loads all three again. Show and hide only toggle isShown and call the
 * tracker.
 */
package novel.ad.inner.view;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.ad.inner.listener.SignViewListener;
import app.novel.ad.encourage.AdCardTracker;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.reader.ad.view.AdImageLoader;

@SuppressLint("ViewConstructor")
public class ThreeAdView extends BaseAdView {

    /**
     * Every use is null-checked; ThreeDownloadAdView also reads this for its delay and its
     * download taps.
     */
    public AdCardTracker listener;

    public NovelContainerImageView image1View;
    public NovelContainerImageView image2View;
    public NovelContainerImageView image3View;
    public NovelAdInnerTitleView titleView;
    public NovelAdInnerSignView signView;

    /**
     * One URL per image view, kept so bindData can reload them; a setter called before findViews
     * only stores its value.
     */
    public String image1Url;
    public String image2Url;
    public String image3Url;

    public ThreeAdView(boolean needLike) {
        super(NovelRuntime.getAppContext(), null, needLike);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_three;
    }

    @Override
    public void onInitAttributes(AttributeSet attrs) {

    }

    @Override
    public boolean isAdClickable() {
        return true;
    }

    @Override
    public void bindData() {
        // Each image is loaded on its own, so a missing view skips only that slot.
        if (image1View != null) {
            AdImageLoader.loadNovelImage(image1View, image1Url, !nightMode);
        }
        if (image2View != null) {
            AdImageLoader.loadNovelImage(image2View, image2Url, !nightMode);
        }
        if (image3View != null) {
            AdImageLoader.loadNovelImage(image3View, image3Url, !nightMode);
        }
    }

    @Override
    public void bindCallbacks() {

    }

    @Override
    public void findViews() {
        // Any id absent from the layout leaves its field null, and every later use checks for
        // that.
        titleView = findViewById(R.id.inner_ad_title);
        image1View = findViewById(R.id.inner_ad_image_1);
        image2View = findViewById(R.id.inner_ad_image_2);
        image3View = findViewById(R.id.inner_ad_image_3);
        signView = findViewById(R.id.inner_ad_sign);
    }

    @Override
    public void setClickListeners() {
        // The card and its four children share one listener.
        setOnClickListener(this);
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (image1View != null) {
            image1View.setOnClickListener(this);
        }
        if (image2View != null) {
            image2View.setOnClickListener(this);
        }
        if (image3View != null) {
            image3View.setOnClickListener(this);
        }
    }

    @Override
    public void onAdShow() {
        // Repeated shows keep the flag set and still call show() each time.
        if (!isShown) {
            isShown = true;
        }
        if (listener != null) {
            listener.show();
        }
    }

    @Override
    public void onAdHide() {
        // Title exposure is reported on every hide, whether or not a show came first.
        isShown = false;
        if (listener != null) {
            listener.trackTitleExposure();
        }
    }

    @Override
    public void onClick(View v) {
        // All three images report the same clickImage, so the tracker cannot tell which one was
        // tapped; anything else, including the card itself, is a hot-area click.
        if (v == titleView) {
            if (listener != null) {
                listener.clickTitle();
            }
        } else if (v == image1View) {
            if (listener != null) {
                listener.clickImage();
            }
        } else if (v == image2View) {
            if (listener != null) {
                listener.clickImage();
            }
        } else if (v == image3View) {
            if (listener != null) {
                listener.clickImage();
            }
        } else {
            if (listener != null) {
                listener.clickHotArea();
            }
        }
    }

    public ThreeAdView setTitle(String title) {
        if (titleView != null) {
            titleView.setTitle(title);
        }
        return this;
    }

    /**
     * The setters return this for chaining, as in
     * setTitle(t).setImage1Url(a).setSignText(s).setListener(l).
     */
    public ThreeAdView setImage1Url(String imageUrl) {
        this.image1Url = imageUrl;
        if (image1View != null) {
            AdImageLoader.loadNovelImage(image1View, imageUrl, !nightMode);
        }
        return this;
    }

    public ThreeAdView setImage2Url(String imageUrl) {
        this.image2Url = imageUrl;
        if (image2View != null) {
            AdImageLoader.loadNovelImage(image2View, imageUrl, !nightMode);
        }
        return this;
    }

    public ThreeAdView setImage3Url(String imageUrl) {
        this.image3Url = imageUrl;
        if (image3View != null) {
            AdImageLoader.loadNovelImage(image3View, imageUrl, !nightMode);
        }
        return this;
    }

    public ThreeAdView setSignText(String text) {
        if (signView != null) {
            // A fresh SignViewListener bound to this card is attached on each call.
            signView.setText(text).setSignListener(new SignViewListener(this));
        }
        return this;
    }

    /**
     * Only stores the tracker; events already handled are not replayed.
     */
    public ThreeAdView setListener(AdCardTracker listener) {
        this.listener = listener;
        return this;
    }
}
