/*
 * Fills a native ad layout with an ad's title, description, source, logo, icon and main media. It
 * then lets the block-list config from ConfigManager relabel the install button and turn on a
 * second "no" button. render looks up views in the passed view and stores the install, media,
 * dislike and no views in fields, so getDislikeView, getInstallButton and getClickViews give null
 * until render has run. A click on the no button is tracked through ViewClickTracker and then
 * replayed as a click on the dislike view.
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
import app.config2.BlockListConfig;
import app.config2.ConfigManager;
import app.device.ImageLoader;
import app.device.Logger;
import lib.stats.tracker.click.ViewClickTracker;

public class NativeRenderStyle2YesNo extends NativeRenderer2 {

    public static final String TAG = "ToNativeRenderStyle2ForYesNo";

    public View dislikeButton;
    public TextView installButton;
    public TextView noButton;
    public ViewGroup mediaContainer;

    public NativeRenderStyle2YesNo(int redId) {
        super(redId);
    }

    @Override
    public boolean isHideable() {
        return false;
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
        // The fields are set here rather than in the constructor, so an instance always points at
        // the views of the last view passed to render.
        installButton = view.findViewById(R.id.native_ad_install_btn);
        mediaContainer = view.findViewById(R.id.native_ad_content_image_area);
        dislikeButton = view.findViewById(R.id.btn_dislike);
        noButton = view.findViewById(R.id.btn_no);
        TextView titleTextView = view.findViewById(R.id.native_ad_title);
        TextView descTextView = view.findViewById(R.id.native_ad_desc);
        TextView fromTextView = view.findViewById(R.id.native_ad_from);
        ViewGroup iconArea = view.findViewById(R.id.native_ad_image);
        ImageView iconImageView = view.findViewById(R.id.native_ad_logo);

        titleTextView.setText(adInfo.getTitle());
        descTextView.setText(adInfo.getDescription());
        // The source line is hidden when getAdFrom is null or empty; otherwise the ternary below
        // always takes the getAdFrom branch.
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

        // An icon view supplied by the ad wins; otherwise a new ImageView fills the icon area and
        // is loaded from the ad-choice icon URL, or from the plain icon URL when that one is null
        // or empty.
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
        // The container's current width is passed, which is 0 if the container has not been laid
        // out yet; a null result falls back to a static image.
        View adView = adInfo.createAdView(context, parentView, parentView.getWidth());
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
            // With adjustViewBounds and WRAP_CONTENT height, the image keeps its aspect ratio
            // across the full container width.
            imageView.setAdjustViewBounds(true);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            mediaContainer.addView(imageView, layoutParams);
        }

        // The CTA text is set first so that a non-empty blockRule can replace it; with a null
        // config the CTA stays and the no button keeps its layout visibility.
        installButton.setText(adInfo.getCtaText());
        BlockListConfig blockListConfig = ConfigManager.getNativeAdConfig();
        if (blockListConfig != null) {
            if (!TextUtils.isEmpty(blockListConfig.blockRule)) {
                installButton.setText(blockListConfig.blockRule);
            }
            // A non-empty scope both labels and shows the no button; a null or empty scope hides
            // it.
            if (!TextUtils.isEmpty(blockListConfig.scope)) {
                noButton.setVisibility(View.VISIBLE);
                noButton.setText(blockListConfig.scope);
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewClickTracker.trackClick(v);
                        // If the layout has no dislike view, the click is only tracked.
                        if (dislikeButton != null) {
                            dislikeButton.performClick();
                        }
                    }
                });
            } else {
                noButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_2_yes_no;
    }

    @Override
    public List<View> getClickViews() {
        // A new list is built on each call, with only the install button and media area as
        // clickable views.
        List<View> list = new ArrayList<>();
        list.add(installButton);
        list.add(mediaContainer);
        return list;
    }

}
