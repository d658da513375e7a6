package reader.ad.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.tts.pay.NovelShelfUtil;
import app.novel.detail.ui.NovelDownloadTask;
import app.novel.detail.ui.NovelInfoBinder;
import app.novel.module.ad.reader.banner.handler.AdBannerBusHandler;
import app.novel.module.ad.reader.banner.listener.BannerCloseListener;
import novel.ad.util.NovelAdUtils;
import app.novel.discovery.ui.NovelLog;
import app.novel.reader.NovelAppHolder;
import app.novel.reader.NovelReaderAdHelper;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.reader.ad.banner.base.AdViewBase;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * 广告Banner View基类
 */
@SuppressLint("ViewConstructor")
public class AdBannerView extends AdViewBase {

    /**
     * Read when each event fires, so it may be set or replaced after the views are bound. While it
     * is null, clicks and download events are dropped.
     */
    public AdBannerListener listener;
    public View bannerLayout;
    public NovelContainerImageView imageView;
    public View bgView;
    public View maskView;
    public TextView nameView;
    public TextView descView;
    public ImageView closeButton;

    // Button原有View
    public NovelDownloadBtnDefaultView downloadButton;

    // 图片list原有View
    public TextView signView;

    // download ad view
    public TextView downloadIcon;
    public NovelRatingStarView ratingStar;
    public TextView gradeInfoView;
    public TextView versionView;
    public TextView privacyView;
    public TextView permissionView;
    /**
     * Kept even when the image is skipped, so updateTheme can redraw it with the placeholder for
     * the new mode.
     */
    public String imageUrl;
    public boolean wideImage;

    public NovelInfoBinder downloadViewManager;

    public AdBannerView(Context context, AttributeSet attrs, boolean showClose) {
        super(context, attrs, showClose);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregister first so an earlier registration (from onSetUp or a previous attach) is not
        // doubled. A failure here is only logged, so the registration below still runs.
        try {
            NovelShelfUtil.unregisterBus(this);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        NovelShelfUtil.requestBus(this, NovelAppHolder.class, new AdBannerBusHandler(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow; a later attach registers again.
        NovelShelfUtil.unregisterBus(this);
    }

    @Override
    public void onSetUp() {
        // Registers as soon as the view is set up; onAttachedToWindow clears this and registers
        // again.
        NovelShelfUtil.requestBus(this, NovelAppHolder.class, new AdBannerBusHandler(this));
    }

    public AdBannerView setListener(AdBannerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public int getLayoutId() {
        // Returns 0 here; each concrete banner overrides this with its own layout.
        return 0;
    }

    @Override
    public boolean isMaskEnabled() {
        return false;
    }

    public AdBannerView setName(String name) {
        if (this.nameView != null) {
            this.nameView.setText(name);
        }
        return this;
    }

    public AdBannerView setDesc(String desc) {
        if (this.descView != null) {
            this.descView.setText(desc);
        }
        return this;
    }

    /**
     * Both values are stored before the skip check so a later updateTheme still has them. An empty
     * URL leaves only the placeholder background.
     */
    public AdBannerView setImage(String image, boolean wideImage) {
        this.imageUrl = image;
        this.wideImage = wideImage;
        if (shouldSkipImage()) {
            return this;
        }
        if (imageView != null) {
            int placeholder = getPlaceholderRes(wideImage);
            if (placeholder != 0) {
                imageView.setBackgroundResource(placeholder);
            }
            if (!TextUtils.isEmpty(image)) {
                imageView.setImageURI(image);
            }
        }
        return this;
    }

    /**
     * Hook for subclasses: when true, setImage and updateTheme leave imageView untouched. Always
     * false here.
     */
    public boolean shouldSkipImage() {
        return false;
    }

    // Button AdView
    public AdBannerView setDownloadListener(NovelDownloadTask downloadTask) {
        // With a task, the button shows download state and reports onDownloadStarted. With null,
        // the button is unbound and a plain click reports onDownloadButtonClick. Nothing happens
        // without downloadButton.
        if (this.downloadButton != null) {
            if (downloadTask != null) {
                this.downloadButton.bindDownloadTask(true, false, downloadTask);
                downloadTask.refreshState();
                this.downloadButton.setListener(new NovelDownloadBtnDefaultView.OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        if (listener != null) {
                            listener.onDownloadStarted();
                        }
                    }
                });
            } else {
                this.downloadButton.bindDownloadTask(false, false, null);
                this.downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewClickTracker.track(v);
                        if (null != listener) {
                            listener.onDownloadButtonClick();
                        }
                    }
                }
                );
            }

        }
        return this;
    }

    @Override
    public void updateTheme() {
        final boolean isNight = isNightMode();
        // The resource colors go first, and the night/day literals below then override them for
        // downloadIcon, nameView and descView. Keep this call before them.
        applyThemeColors();

        final int readerThemeColor = NovelReaderAdHelper.getReaderThemeColor(NovelRuntime.getAppContext());
        int textColor;
        if (downloadIcon != null) {
            textColor = isNight ? 0xFF666666 : 0xDAFFFFFF;
            downloadIcon.setTextColor(textColor);
        }

        // bgView keeps the theme color only when there is no bannerLayout. If bannerLayout exists,
        // it takes the color and bgView is hidden again below.
        if (bgView != null) {
            bgView.setVisibility(View.VISIBLE);
            bgView.setBackgroundColor(readerThemeColor);

        }

        if (maskView != null) {
            maskView.setBackgroundColor(isNight ? 0x0DFFFFFF : 0x0D000000);
        }

        if (bannerLayout != null) {
            bannerLayout.setBackgroundColor(readerThemeColor);
            if (bgView != null) {
                bgView.setVisibility(View.INVISIBLE);
            }
        }

        // Placeholder resources differ by night mode, so the image is set again on every theme
        // change.
        if (!shouldSkipImage() && imageView != null) {
            final int placeholder = getPlaceholderRes(wideImage);
            if (placeholder != 0) {
                imageView.setBackgroundResource(placeholder);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                imageView.setImageURI(imageUrl);
            }
        }

        if (this.nameView != null) {
            this.nameView.setTextColor(isNight ? 0xFF666666 : 0xFF000000);
        }

        if (this.descView != null) {
            this.descView.setTextColor(isNight ? 0xFF444444 : 0x66000000);
        }

        if (this.versionView != null) {
            this.versionView.setTextColor(isNight ? 0xFF444444 : 0x66000000);
        }

        if (this.privacyView != null) {
            this.privacyView.setTextColor(isNight ? 0xFF444444 : 0x66000000);
        }

        if (this.permissionView != null) {
            this.permissionView.setTextColor(isNight ? 0xFF444444 : 0x66000000);
        }

        if (this.signView != null) {
            this.signView.setTextColor(isNight ? 0xFF444444 : 0x66000000);
        }

        if (closeButton != null) {
            closeButton.setImageResource(isNight ? R.drawable.novel_ad_bottom_banner_close_night : R.drawable.novel_ad_bottom_banner_close);
        }

    }

    @Override
    public void bindViews() {

        // A subclass layout may lack any of these ids, so these fields can be null and most uses
        // check for that.
        bannerLayout = findViewById(R.id.ad_banner_view_layout);
        bgView = findViewById(R.id.v_bg);
        maskView = findViewById(R.id.v_mask);
        imageView = (NovelContainerImageView) findViewById(R.id.ad_banner_pic);
        nameView = findViewById(R.id.ad_name);
        descView = findViewById(R.id.ad_banner_desc);
        signView = findViewById(R.id.ad_sign);

        // Button View
        downloadButton = (NovelDownloadBtnDefaultView) findViewById(R.id.novel_btn);
        closeButton = findViewById(R.id.iv_banner_close);
        // download view
        downloadIcon = findViewById(R.id.novel_ad_banner_download_icon);
        ratingStar = (NovelRatingStarView) findViewById(R.id.ad_banner_nrs_grade_star);
        gradeInfoView = findViewById(R.id.ad_banner_tv_grade_info);
        versionView = findViewById(R.id.ad_banner_tv_version);
        privacyView = findViewById(R.id.ad_banner_tv_privacy);
        permissionView = findViewById(R.id.ad_banner_tv_permission);

        // Colors are applied as soon as the views exist, before any theme update.
        applyThemeColors();
    }

    /**
     * Wide images get the 16:9 placeholder and others the 3:2 one, each in a day and a night
     * variant. Callers treat 0 as no placeholder.
     */
    public int getPlaceholderRes(boolean wideImage) {
        int placeholder = 0;
        final boolean isNight = isNightMode();
        if (wideImage) {
            placeholder = isNight ? R.drawable.novel_ic_bottom_banner_pic_169_placeholder_img_night
                    : R.drawable.novel_ic_bottom_banner_pic_169_placeholder_img_day;
        } else {
            placeholder = isNight ? R.drawable.novel_ic_bottom_banner_pic_32_placeholder_img_night
                    : R.drawable.novel_ic_bottom_banner_pic_32_placeholder_img_day;
        }
        return placeholder;
    }

    @Override
    public void bindClickListeners() {
        // Only these five views go to onClick; downloadButton gets its own listener in
        // setDownloadListener.
        if (bannerLayout != null) {
            bannerLayout.setOnClickListener(this);
        }

        if (imageView != null) {
            imageView.setOnClickListener(this);
        }

        if (nameView != null) {
            nameView.setOnClickListener(this);
        }

        if (descView != null) {
            descView.setOnClickListener(this);
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(this);

        }

    }

    public void setNovelAdDownloadViewManager(NovelInfoBinder downloadViewManager) {
        this.downloadViewManager = downloadViewManager;
        // With no usable manager, signView is shown and the download-only views are hidden.
        // privacyView and permissionView are not null-checked, so the layout must contain them.
        if (downloadViewManager == null || !downloadViewManager.isInfoVisible()) {
            privacyView.setVisibility(GONE);
            permissionView.setVisibility(GONE);
            if (downloadIcon != null) {
                downloadIcon.setVisibility(GONE);
            }
            if (signView != null) {
                signView.setVisibility(VISIBLE);
            }
        } else {
            // Otherwise downloadIcon and signView swap visibility. Rating and grade info are bound
            // but then hidden, and ratingStar and gradeInfoView must exist.
            if (downloadIcon != null) {
                downloadIcon.setVisibility(VISIBLE);
            }
            if (signView != null) {
                signView.setVisibility(GONE);
            }
            // bind manager
            downloadViewManager.bindName(nameView);
            downloadViewManager.bindRating(ratingStar, gradeInfoView);
            downloadViewManager.bindVersion(versionView);
            downloadViewManager.bindDescription(descView);
            downloadViewManager.bindPrivacy(privacyView);
            downloadViewManager.bindPermission(permissionView);
            ratingStar.setVisibility(View.GONE);
            gradeInfoView.setVisibility(View.GONE);
            // Reapplied after binding so the views the binder filled get the resource colors.
            applyThemeColors();
        }
    }

    /**
     * Final so subclasses cannot change it; bindViews, updateTheme and
     * setNovelAdDownloadViewManager all rely on it.
     */
    public final void applyThemeColors() {
        if (downloadIcon != null) {
            downloadIcon.setTextColor(NovelAdUtils.getColorById(R.color.NC163));
            Drawable d = NovelAdUtils.getDrawableById(R.drawable.novel_ad_banner_download_icon_bg);
            downloadIcon.setBackground(d);
        }
        if (this.nameView != null) {
            this.nameView.setTextColor(NovelAdUtils.getColorById(R.color.NC50));
        }
        if (ratingStar != null) {
            Drawable starColor = NovelAdUtils.getDrawableById(R.drawable.novel_ic_ad_inner_download_star_color);
            Drawable starGray = NovelAdUtils.getDrawableById(R.drawable.novel_ic_ad_inner_download_star_gray);
            ratingStar.setStarColorDrawable(starColor);
            ratingStar.setStarGrayDrawable(starGray);
        }
        if (gradeInfoView != null) {
            gradeInfoView.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }

        if (versionView != null) {
            versionView.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }

        if (descView != null) {
            descView.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }

        if (privacyView != null) {
            privacyView.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }

        if (permissionView != null) {
            permissionView.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so a click from any other view is ignored.
        if (v == bannerLayout) {
            if (listener != null) {
                listener.onRootClick();
            }
        } else if (v == imageView) {
            if (listener != null) {
                listener.onImageClick();
            }
        } else if (v == nameView) {
            if (listener != null) {
                listener.onNameClick();
            }

        } else if (v == descView) {
            if (listener != null) {
                listener.onDescClick();
            }

        } else if (v == closeButton) {
            // Closing casts the listener, so a listener that does not also implement
            // BannerCloseListener throws ClassCastException here.
            if (listener != null) {
                ((BannerCloseListener) listener).close();
            }
        }
    }

    /**
     * onRootClick through onDescClick come from onClick; the two download callbacks come from
     * setDownloadListener.
     */
    public interface AdBannerListener {
        void onRootClick();

        void onImageClick();

        void onNameClick();

        void onDescClick();

        void onDownloadButtonClick();

        void onDownloadStarted();

        void onAdExposed();
    }
}
