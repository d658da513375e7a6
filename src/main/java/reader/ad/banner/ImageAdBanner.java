package reader.ad.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.media.ui.ScreenUtils;
import app.novel.module.ad.reader.banner.handler.ImageBannerClickListener;
import app.novel.module.ad.reader.banner.handler.ImageBannerCloseListener;
import app.novel.module.ad.reader.banner.handler.BaseListener;
import novel.ad.util.NovelAdUtils;
import app.host.runtime.ServiceRegistry;
import app.novel.reader.NovelReaderAdHelper;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.reader.ad.banner.base.AdViewBase;

/**
 * 本地图片广告Banner View
 */
@SuppressLint("ViewConstructor")
public class ImageAdBanner extends AdViewBase {
    public RelativeLayout rootLayout;
    public RelativeLayout imageContainer;
    public NovelContainerImageView imageView;
    public BaseListener listener;
    public String imageUrl;
    public ImageView closeButton;

    /**
     * The image loads here only if imageContainer is already bound. Otherwise loadImage returns
     * and the image loads on the next updateTheme.
     */
    public ImageAdBanner(boolean showClose, String url, BaseListener listener) {
        super(NovelRuntime.getAppContext(), null, showClose);
        this.imageUrl = url;
        this.listener = listener;
        loadImage();
    }


    /**
     * 更新关闭按钮状态
     */
    @Override
    public void onSetUp() {
        // closeButton is used without a null check, so the layout must contain iv_banner_close.
        closeButton.setVisibility(NovelAdUtils.isAdSwitchOn(this.showClose) ?
                View.VISIBLE : View.GONE);

    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_banner_pic;
    }

    @Override
    public boolean isMaskEnabled() {
        return true;
    }

    @Override
    public void bindViews() {
        rootLayout = findViewById(R.id.rl_root_layout);
        imageContainer = findViewById(R.id.rl_image_layout);
        closeButton = findViewById(R.id.iv_banner_close);
    }

    @Override
    public void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new ImageBannerCloseListener(this));
        }
        // A click anywhere on the banner goes to the banner listener; the close button has its own
        // handler.
        setOnClickListener(new ImageBannerClickListener(this));
    }

    @Override
    public void updateTheme() {
        // Rebuilds the image view on every theme change.
        loadImage();
        if (NovelAdUtils.isAdSwitchOn(showClose) && closeButton != null) {
            closeButton.setImageResource(ServiceRegistry.isNightMode() ?
                    R.drawable.novel_ad_bottom_banner_close_night : R.drawable.novel_ad_bottom_banner_close );        }
        if (rootLayout != null) {
            final int readerThemeColor =
                    NovelReaderAdHelper.getReaderThemeColor(NovelRuntime.getAppContext());
            rootLayout.setBackgroundColor(readerThemeColor);

        }

    }

    public final void loadImage() {
        // Without a URL or container nothing changes, and any earlier image stays.
        if (TextUtils.isEmpty(imageUrl) || imageContainer == null) {
            return;
        }
        final Context context = NovelRuntime.getAppContext();
        imageView = new NovelContainerImageView(context);
        // Width is the shorter screen side, so it does not change with orientation; for example, a
        // 1080x2340 screen gives 1080.
        int h = Math.min(NovelRuntime.getAppContext().getResources().getDisplayMetrics().heightPixels,
                NovelRuntime.getAppContext().getResources().getDisplayMetrics().widthPixels);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                h,
                context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_50dp)
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);
        imageView.setImageURI(imageUrl);
        // Cleared first so repeated calls leave exactly one image view.
        imageContainer.removeAllViews();
        imageContainer.addView(imageView, params);
    }
}
