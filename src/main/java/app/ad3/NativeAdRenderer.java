/*
 * Renders a native feed ad into the to_layout_native_ad_feeds layout. The library inflates that
 * layout and passes it to render, which fills in title, description, logo, icon and the media
 * area. The references saved there are later handed out by getDislikeView and getClickViews. The
 * description layout changes when the native ad config does not allow everything.
 */
package app.ad3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.board.spot.R;

import java.util.ArrayList;
import java.util.List;

import ads.nativead.info.NativeAdInfo;
import ad.nativerender.style.NativeRenderer2;
import app.config2.BlockListConfig;
import app.config2.ConfigManager;
import app.device.AdConstants;
import app.device.ImageLoader;
import app.device.Logger;

public class NativeAdRenderer extends NativeRenderer2 {

    /**
     * Set only in render, so getClickViews and getDislikeView give null until render has run.
     */
    public View adRootView;

    public ViewGroup imageArea;

    public View dislikeButton;

    public NativeAdRenderer(int renderStyle) {
        super(renderStyle);
    }

    @Override
    public View getDislikeView() {
        return dislikeButton;
    }

    @Override
    public void render(Context context, View rootView, NativeAdInfo nativeAdInfo){
        this.adRootView = rootView;
        // The media area; render appends either the ad's own view or a cover image to it.
        imageArea = rootView.findViewById(R.id.native_ad_content_image_area);
        dislikeButton = rootView.findViewById(R.id.btn_dislike);
        TextView titleTv = rootView.findViewById(R.id.native_ad_title);
        TextView descTv = rootView.findViewById(R.id.native_ad_desc);
        ViewGroup iconView = rootView.findViewById(R.id.native_ad_image);
        ImageView adImg = rootView.findViewById(R.id.native_ad_logo);
        final BlockListConfig config = ConfigManager.getNativeAdConfig();

        // A null config leaves the layout alone; only an explicit config with allowAll false
        // changes it.
        if (config != null && !config.allowAll) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) descTv.getLayoutParams();
            // Anchor 0 removes the LEFT_OF rule, so the description can stretch to the right edge.
            // The 12dp margin then keeps it off that edge.
            params.addRule(RelativeLayout.LEFT_OF, 0);
            params.rightMargin = AdConstants.dpToPx(12.0F);
            descTv.setLayoutParams(params);
        }

        // 标题
        titleTv.setText(nativeAdInfo.getTitle());

        // 描述
        descTv.setText(nativeAdInfo.getDescription());

        // logo
        adImg.setImageBitmap(nativeAdInfo.getAdLogo());

        // icon
        View customAdIconView = nativeAdInfo.getAdIconView();
        // When the ad provides its own icon view, it fills the icon container and no URL is
        // loaded.
        if (customAdIconView != null) {  //广告自带图标视图
            Logger.debug("ToNativeRenderStyleDefault", "adIconView != null");
            iconView.addView(customAdIconView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {  //没有图标视图时自行加载图标
            ImageView icon = new ImageView(context);
            iconView.addView(icon, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The AdChoice icon URL wins when present; otherwise the plain icon URL is loaded into
            // the same new ImageView.
            if (!TextUtils.isEmpty(nativeAdInfo.getAdChoiceIconUrl())) {
                Logger.debug("ToNativeRenderStyleDefault", "getAdChoiceIconUrl", nativeAdInfo.getAdChoiceIconUrl());
                // 加载AC 图标
                ImageLoader imageLoader = new ImageLoader();
                imageLoader.displayImage(icon, nativeAdInfo.getAdChoiceIconUrl());
            } else {
                Logger.debug("ToNativeRenderStyleDefault", "getIconImageUrl", nativeAdInfo.getIconUrl());
                // 加载图标
                ImageLoader imageLoader = new ImageLoader();
                imageLoader.displayImage(icon, nativeAdInfo.getIconUrl());
            }
        }

        // Passes the media area's current width, which is 0 if the area has not been laid out yet.
        // A null result means the ad has no custom view, such as a video.
        View customAdView = nativeAdInfo.createAdView(context, imageArea, imageArea.getWidth());
        if (customAdView != null) {
            // The custom view is wrapped in the to_tt_native_ad_video layout's video_lay container
            // and not added straight to the media area.
            View customRootView =  LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);
            final ViewGroup lay = customRootView.findViewById(R.id.video_lay);
            lay.addView(customAdView);
            imageArea.addView(customRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            ImageView cover = new ImageView(context);
            ImageLoader imageLoader = new ImageLoader();
            imageLoader.displayImage(cover, nativeAdInfo.getImageUrl());
            // Together with MATCH_PARENT width and WRAP_CONTENT height, this lets the cover's
            // height follow the image's aspect ratio.
            cover.setAdjustViewBounds(true);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cover.setLayoutParams(layoutParams);
            imageArea.addView(cover, layoutParams);
        }
    }

    @Override
    public TextView getInstallButton() {
        // No install button is offered to the library.
        return null;
    }

    @Override
    public List<View> getClickViews() {
        // The whole ad root is the only click target, so a tap anywhere on the card counts as a
        // click.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adRootView);
        return clickViews;
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_feeds;
    }

}
