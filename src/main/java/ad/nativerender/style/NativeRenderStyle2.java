/*
 * Fills a style-2 native ad layout from a NativeAdInfo. The caller inflates getLayoutId and passes
 * the root to render, which looks up the views and copies in the title, description,
 * call-to-action text, source and logo. It then fills the icon slot and the content area. render
 * stores the install button, content image area and dislike view in fields, so getInstallButton,
 * getDislikeView and getClickViews return null until it has run. Because isHideable returns false,
 * the inherited updateVisibility always shows the dislike view.
 */
package ad.nativerender.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

import app.device.ImageLoader;
import app.device.Logger;
import app.sdk.ad.AdRequest;
import ads.nativead.info.NativeAdInfo;

public class NativeRenderStyle2 extends NativeRenderer2 {

    public static final String TAG = "ToNativeRenderStyle2";

    public View dislikeView;
    public TextView installButton;
    public ViewGroup contentImageArea;

    public NativeRenderStyle2(int styleType) {
        super(styleType);
    }

    @Override
    public View getDislikeView() {
        return dislikeView;
    }

    @Override
    public TextView getInstallButton() {
        return installButton;
    }

    @Override
    public void render(Context context, View view, NativeAdInfo nativeAdInfo) {
        installButton = view.findViewById(R.id.native_ad_install_btn);
        contentImageArea = view.findViewById(R.id.native_ad_content_image_area);
        dislikeView = view.findViewById(R.id.btn_dislike);

        TextView title = view.findViewById(R.id.native_ad_title);
        TextView desc = view.findViewById(R.id.native_ad_desc);
        TextView from = view.findViewById(R.id.native_ad_from);
        // Children are appended to the icon slot and content area, so render expects a freshly
        // inflated root each time.
        ViewGroup icon = view.findViewById(R.id.native_ad_image);
        ImageView logo = view.findViewById(R.id.native_ad_logo);

        AdRequest adRequest = nativeAdInfo.getSource();
        if (null != adRequest) {
            int backgroundColor = adRequest.getBackgroundColor();
            // A zero color is treated as unset, leaving the layout's own background. When a color
            // is set, the top background group must exist in this layout.
            if (0 != backgroundColor) {
                ViewGroup topBgLay = view.findViewById(com.to.tosdk.R.id.top_bg_lay);
                topBgLay.setBackgroundColor(backgroundColor);
            }
        }
        title.setText(nativeAdInfo.getTitle());
        desc.setText(nativeAdInfo.getDescription());
        installButton.setText(nativeAdInfo.getCtaText());

        // An empty or null source hides its text view entirely rather than leaving a blank gap.
        if (!TextUtils.isEmpty(nativeAdInfo.getAdFrom())) {
            from.setText(nativeAdInfo.getAdFrom() != null ? nativeAdInfo.getAdFrom() : "");
        } else {
            from.setVisibility(View.GONE);
        }
        Bitmap adLogo = nativeAdInfo.getAdLogo();
        logo.setImageBitmap(adLogo);
        View iconView = nativeAdInfo.getAdIconView();
        // A view supplied by the ad itself is preferred. Otherwise a plain ImageView fills the
        // slot and loads the ad-choice icon URL when that is non-empty, or the icon URL when it is
        // not.
        if (iconView != null) {
            Logger.debug(TAG, new Object[]{"adIconView != null"});
            icon.addView(iconView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ImageView iv = new ImageView(context);
            icon.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (!TextUtils.isEmpty(nativeAdInfo.getAdChoiceIconUrl())) {
                Logger.debug(TAG, new Object[]{"getAdChoiceIconUrl", nativeAdInfo.getAdChoiceIconUrl()});
                new ImageLoader().displayImage(iv, nativeAdInfo.getAdChoiceIconUrl());
            } else {
                Logger.debug(TAG, new Object[]{"getIconImageUrl", nativeAdInfo.getIconUrl()});
                new ImageLoader().displayImage(iv, nativeAdInfo.getIconUrl());
            }
        }
        // The ad info may supply its own content view, sized from the area's current width, and if
        // so it goes inside the video wrapper layout. Otherwise the main image URL is loaded into
        // an ImageView that keeps its aspect ratio at full width.
        View imageView = nativeAdInfo.createAdView(context,contentImageArea,contentImageArea.getWidth());
        if (imageView != null){
            View videoView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);
            ViewGroup videoLay = videoView.findViewById(R.id.video_lay);
            videoLay.addView(imageView);
            contentImageArea.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }else {
            ImageView imageIv = new ImageView(context);
            new ImageLoader().displayImage(imageIv, nativeAdInfo.getImageUrl());
            imageIv.setAdjustViewBounds(true);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageIv.setLayoutParams(params);
            contentImageArea.addView(imageIv, params);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_2;
    }

    @Override
    public List<View> getClickViews() {
        // A new list is built on each call: the install button and the whole content area are the
        // regions that respond to clicks.
        List<View> views = new ArrayList<>();
        views.add(installButton);
        views.add(contentImageArea);
        return views;
    }

    @Override
    public boolean isHideable() {
        return false;
    }
}
