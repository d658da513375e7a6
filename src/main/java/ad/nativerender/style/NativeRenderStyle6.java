/*
 * Fills the layout named by getLayoutId with a native ad's title, description, call-to-action
 * text, source, logo, icon and main media. render looks up views in the passed view and keeps the
 * install button, media container and dislike button in fields, which the getters and
 * getClickViews return; before render runs they are null. The icon comes from an ad-supplied view
 * or is loaded by URL. The media is an ad-built view wrapped in the video layout or, when the ad
 * builds none, an image loaded from its image URL.
 */
package ad.nativerender.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

import ads.nativead.info.NativeAdInfo;
import app.device.ImageLoader;
import app.device.Logger;

public class NativeRenderStyle6 extends NativeRenderer2 {

    public static final String TAG = "ToNativeRenderStyleDefault";

    public View dislikeButton;
    public TextView installButton;
    public ViewGroup mediaContainer;

    public NativeRenderStyle6(int redId) {
        super(redId);
    }

    @Override
    public View getDislikeView() {
        return dislikeButton;
    }

    @Override
    public TextView getInstallButton() {
        return installButton;
    }

    @Override
    public void render(Context context, View view, NativeAdInfo adInfo) {
        // The fields are overwritten on each call, so they always belong to the last rendered
        // view.
        installButton = view.findViewById(R.id.native_ad_install_btn);
        mediaContainer = view.findViewById(R.id.native_ad_content_image_area);
        dislikeButton = view.findViewById(R.id.btn_dislike);
        TextView titleTextView = view.findViewById(R.id.native_ad_title);
        TextView descTextView = view.findViewById(R.id.native_ad_desc);
        TextView fromTextView = view.findViewById(R.id.native_ad_from);
        ViewGroup iconArea = view.findViewById(R.id.native_ad_image);
        ImageView iconImageView = view.findViewById(R.id.native_ad_logo);

        titleTextView.setText(adInfo.getTitle());
        descTextView.setText(adInfo.getDescription());
        installButton.setText(adInfo.getCtaText());
        // A null or empty source hides the source line instead of showing blank text.
        if (!TextUtils.isEmpty(adInfo.getAdFrom())) {
            String adFrom = adInfo.getAdFrom() != null ? adInfo.getAdFrom() : "";
            fromTextView.setText(adFrom);
        } else {
            fromTextView.setVisibility(View.GONE);
        }
        iconImageView.setImageBitmap(adInfo.getAdLogo());
        /*
         * Icon
         */
        View adIconView = adInfo.getAdIconView();

        // Without an ad-supplied icon view, the ad-choice icon URL is tried first and the plain
        // icon URL is used only when it is null or empty.
        if (adIconView != null) {
            Logger.debug(TAG, "adIconView != null");
            iconArea.addView(adIconView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ImageView imageView = new ImageView(context);
            iconArea.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (!TextUtils.isEmpty(adInfo.getAdChoiceIconUrl())) {
                Logger.debug(TAG, "getAdChoiceIconUrl", adInfo.getAdChoiceIconUrl());
                new ImageLoader().displayImage(imageView, adInfo.getAdChoiceIconUrl());
            } else {
                Logger.debug(TAG, "getIconImageUrl", adInfo.getIconUrl());
                new ImageLoader().displayImage(imageView, adInfo.getIconUrl());
            }
        }
        /*
         * content
         */
        ViewGroup parentView = mediaContainer;
        // A null result means the ad supplies no view of its own and selects the image branch
        // below; the width is 0 before the container is laid out.
        View adView = adInfo.createAdView(context, parentView, parentView.getWidth());
        // The ad-built view goes inside the video layout's video_lay.
        if (adView != null) {
            View videoView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);
            ViewGroup videoContainer = videoView.findViewById(R.id.video_lay);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            videoContainer.addView(adView);
            mediaContainer.addView(videoView, layoutParams);
        } else {
            //添加ImageView
            ImageView imageView = new ImageView(context);
            new ImageLoader().displayImage(imageView, adInfo.getImageUrl());
            // The image fills the container width and sizes its height to keep its aspect ratio.
            imageView.setAdjustViewBounds(true);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            mediaContainer.addView(imageView, layoutParams);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_6;
    }

    @Override
    public List<View> getClickViews() {
        // Each call returns a new list holding only the install button and the media container.
        List<View> list = new ArrayList<>();
        list.add(installButton);
        list.add(mediaContainer);
        return list;
    }
}
