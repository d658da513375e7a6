/*
 * Wraps a feed ad object behind NativeAdInfo, forwarding its text, icon and logo accessors and
 * reporting several other fields as null. createAdView chooses a layout from the ad's image mode:
 * a single picture, a video container that adopts the ad's own view, or three pictures. Each image
 * is checked for validity before ImageLoader fetches it, and any other mode yields null.
 */
package ads.nativead.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.to.tosdk.R;

import app.sdk.ad.AdRequest;
import app.device.ImageLoader;
import app.device.Logger;

public class TtNativeAdInfo extends NativeAdInfo {
    public static final String TAG = "TTNativeAdInfo";
    /**
     * Wrapped ad, set once in the constructor and read by every getter and by createAdView.
     */
    public TTFeedAd feedAd;

    public TtNativeAdInfo(AdRequest source, TTFeedAd feedAd) {
        super(source);
        this.feedAd = feedAd;
    }

    @Override
    public String getAdFrom() {
        return null;
    }

    @Override
    public String getDescription() {
        return feedAd.getDescription();
    }

    @Override
    public String getImageUrl() {
        // No main image URL is exposed here; the pictures are reached only through createAdView.
        return null;
    }

    @Override
    public String getIconUrl() {
        // The icon is read twice so that a missing icon gives null instead of a
        // NullPointerException.
        return feedAd.getIcon() == null ? null : feedAd.getIcon().getImageUrl();
    }

    @Override
    public Bitmap getAdLogo() {
        return feedAd.getAdLogo();
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public View createAdView(Context context, ViewGroup container, int mediaWidth) {
        Logger.debug(TAG, "mTTFeedAd ImageMode", feedAd.getImageMode());
        View adView = null;
        // Modes 2, 3 and 16 use the single-picture layout, 5 and 15 the video layout, and 4 the
        // three-picture layout; any other value, such as 1, matches nothing and null is returned.
        switch (feedAd.getImageMode()) {
            case 3:
            case 2:
            case 16:
                adView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_single_pic, null);

                // Only the first image is shown. An empty list or an invalid first image returns
                // the inflated layout with its image view unfilled.
                if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                    TTImage image = feedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        ImageView img_iv = (ImageView) adView.findViewById(R.id.img_iv);
                        img_iv.setAdjustViewBounds(true);
                        new ImageLoader().displayImage(
                                img_iv,
                                image.getImageUrl(),
                                new ImageLoader.LoadCallback() {
                                    @Override
                                    public void onLoadFailed() {

                                    }

                                    @Override
                                    public void onLoadComplete(Bitmap bmp) {

                                    }
                                }
                        );
                    }
                }
                break;
            case 15:
            case 5:
                adView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);
                if (adView != null) {
                    ViewGroup videoLay = (ViewGroup) adView.findViewById(R.id.video_lay);
                    // The ad supplies its own playing view. It is added only when it has no
                    // parent, since addView rejects a child already attached elsewhere, and
                    // removeAllViews first clears whatever the layout had placed in the container.
                    View adViewTT = feedAd.getAdView();

                    if (adViewTT != null && adViewTT.getParent() == null) {
                        videoLay.removeAllViews();
                        videoLay.addView(adViewTT);
                    }
                }
                break;
            case 4:
                adView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_group_pic, null);
                // Fewer than three images leaves all three slots empty, and images beyond the
                // third are ignored. Each slot is skipped on its own if its image is null or
                // invalid.
                if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
                    TTImage ttImg1 = feedAd.getImageList().get(0);
                    TTImage ttImg2 = feedAd.getImageList().get(1);
                    TTImage ttImg3 = feedAd.getImageList().get(2);

                    ImageView img1_iv = (ImageView) adView.findViewById(R.id.img1_iv);
                    ImageView img2_iv = (ImageView) adView.findViewById(R.id.img2_iv);
                    ImageView img3_iv = (ImageView) adView.findViewById(R.id.img3_iv);

                    if (ttImg1 != null && ttImg1.isValid()) {
                        new ImageLoader().displayImage(img1_iv, ttImg1.getImageUrl());
                    }
                    if (ttImg2 != null && ttImg2.isValid()) {
                        new ImageLoader().displayImage(img2_iv, ttImg2.getImageUrl());
                    }
                    if (ttImg3 != null && ttImg3.isValid()) {
                        new ImageLoader().displayImage(img3_iv, ttImg3.getImageUrl());
                    }
                }
                break;
        }
        return adView;
    }

    @Override
    public String getCtaText() {
        return feedAd.getButtonText();
    }

    @Override
    public String getTitle() {
        return feedAd.getTitle();
    }

    @Override
    public String getAdChoiceIconUrl() {
        return null;
    }

    @Override
    public View getAdIconView() {
        return null;
    }
}
