/*
 * Fills a style-3 native ad layout from a NativeAdInfo, following the same steps as style 2 but
 * without the background color override. Once the content view or image is in place, it asks an
 * optional NativeDecorateLayout to refresh, so decorations are computed against the filled
 * content. render populates the fields that getInstallButton, getDislikeView and getClickViews
 * return. isHideable is inherited as true, so the dislike view is hidden unless the block-list
 * config allows all.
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

import com.to.adsdk.NativeDecorateLayout;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

import app.device.ImageLoader;
import app.device.Logger;
import ads.nativead.info.NativeAdInfo;

public class NativeRenderStyle3 extends NativeRenderer2 {

    public static final String TAG = "ToNativeRenderStyle3";

    public View dislikeView;
    public TextView installButton;
    public ViewGroup contentImageArea;

    public NativeRenderStyle3(int styleType) {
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
        ViewGroup icon = view.findViewById(R.id.native_ad_image);
        ImageView logo = view.findViewById(R.id.native_ad_logo);

        title.setText(nativeAdInfo.getTitle());
        desc.setText(nativeAdInfo.getDescription());
        installButton.setText(nativeAdInfo.getCtaText());

        // Empty or null source text hides the view instead of showing a blank line.
        if (!TextUtils.isEmpty(nativeAdInfo.getAdFrom())) {
            from.setText(nativeAdInfo.getAdFrom() != null ? nativeAdInfo.getAdFrom() : "");
        } else {
            from.setVisibility(View.GONE);
        }
        Bitmap adLogo = nativeAdInfo.getAdLogo();
        logo.setImageBitmap(adLogo);
        View iconView = nativeAdInfo.getAdIconView();
        // An ad-supplied icon view wins. Otherwise an ImageView loads the ad-choice icon URL if
        // present, or the regular icon URL if not.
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

        // createAdView gets the content area and its width at this moment, and a non-null result
        // is wrapped in the video layout.
        View imageView = nativeAdInfo.createAdView(context, contentImageArea, contentImageArea.getWidth());
        if (imageView != null){
            View videoView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);
            ViewGroup videoLay = videoView.findViewById(R.id.video_lay);
            videoLay.addView(imageView);
            contentImageArea.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With a ready-made ad view, the refresh can be scheduled right away. The lay_decorate
            // view, when present, must be a NativeDecorateLayout or the cast throws.
            NativeDecorateLayout decorateLayout = (NativeDecorateLayout) view.findViewById(R.id.lay_decorate);
            if (null != decorateLayout) {
                decorateLayout.scheduleRefresh();
            }
        }else {
            ImageView imageIv = new ImageView(context);
            // For a loaded image, the refresh waits for the load callback so the decoration sees
            // the image at its final size. A failed load leaves the decoration unrefreshed.
            new ImageLoader().displayImage(imageIv, nativeAdInfo.getImageUrl(), new ImageLoader.LoadCallback() {
                @Override
                public void onLoadComplete(Bitmap bitmap) {
                    NativeDecorateLayout decorateLayout = (NativeDecorateLayout) view.findViewById(R.id.lay_decorate);
                    if (null != decorateLayout) {
                        decorateLayout.scheduleRefresh();
                    }
                }

                @Override
                public void onLoadFailed() {

                }
            });
            // Adjusting bounds with a wrap-content height lets the image keep its aspect ratio
            // across the full width.
            imageIv.setAdjustViewBounds(true);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageIv.setLayoutParams(params);
            contentImageArea.addView(imageIv, params);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_3;
    }

    @Override
    public List<View> getClickViews() {
        // The install button and content area are the click targets, and both are null if render
        // has not run.
        List<View> views = new ArrayList<>();
        views.add(installButton);
        views.add(contentImageArea);
        return views;
    }
}
