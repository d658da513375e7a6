/*
 * Shows a reader error page with an icon, a hint line and one action button, chosen from a bit set
 * that combines one error kind with a day or night mode bit. The constructor inflates the layout
 * and caches its three child views. It then loads drawables and strings, and renders the default
 * day-mode network error. setErrorFlags and setNightMode both end in applyErrorState, which stores
 * the flags that onClick later reads. onClick uses them to pick which ErrorRetryListener callback
 * a tap on the button fires.
 */
package app.reader.errorpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.util.ReaderUtils;
import app.reader.menu2.ReaderHelper;

/**
 * 错误页
 */
@SuppressLint("ViewConstructor")
public class ErrorPageView extends FrameLayout implements View.OnClickListener {
    /**
     * 网络已断开标志位
     */
    private static final int ERROR_NETWORK = 0x1;
    /**
     * 本书下架标志位
     */
    private static final int ERROR_FROMSALE = 0x2;
    /**
     * 章节下架标志位
     */
    private static final int ERROR_CH_FROMSALE = 0x4;
    /**
     * 日间模式标志位
     */
    private static final int ERROR_DAY_MODE = 0x8;
    /** 夜间模式标志位 */
    private static final int ERROR_NIGHT_MODE = 0x10;
    /** 章节拉取异常 WebNovelError */
    private static final int ERROR_CH_LOAD = 0x20;

    /**
     * Filled by loadResources and read by applyErrorState, so they must be loaded before the first
     * render.
     */
    public Drawable networkIconNight;
    public Drawable networkIcon;
    public Drawable fromSaleIconNight;
    public Drawable fromSaleIcon;
    public Drawable jumpButtonFrame;
    public Drawable jumpButtonFrameNight;
    public String bookErrorText;
    public String networkErrorText;

    public String bcJumpText;
    public String refreshJumpText;

    /**
     * 重试
     */
    public String reloadText;
    /**
     * Applied to both the hint and the button on every applyErrorState, whatever the mode.
     */
    public int textColor;

    /**
     * 标识标志位
     */
    public int errorFlags = ERROR_DAY_MODE | ERROR_NETWORK;

    public ImageView errorImage;

    public TextView hintText;

    public TextView jumpButton;

    public String backToSourceText;

    public ErrorRetryListener retryListener;

    /**
     * applyErrorState recolors the surrounding container only when this field is non-null.
     */
    public Context context;

    /**
     * In web mode, chapter errors send the user back to the source page or retry, instead of the
     * native chapter-lost handling.
     */
    public boolean isWebMode;
    public String loadContentError;
    public String loadContentSubtext;


    /**
     * loadResources has to run before applyErrorState, because rendering reads the drawables and
     * strings it fills. With the default flags 0x8 | 0x1, the page first shows the network icon,
     * the network text and the reload button.
     */
    public ErrorPageView(Context context, boolean isWebMode) {
        super(context);
        this.isWebMode = isWebMode;
        LayoutInflater.from(context).inflate(R.layout.na_reader_error_page, this, true);
        errorImage = ((ImageView) findViewById(R.id.na_error_view));
        hintText = ((TextView) findViewById(R.id.na_error_hint_text));
        jumpButton = ((TextView) findViewById(R.id.na_error_jump));
        loadResources();
        applyErrorState(errorFlags);
    }

    @Override
    public void onClick(View v) {
        lib.stats.tracker.click.ClickTracker.trackClick(v);
        // Only the action button triggers a callback; the tap is tracked before this check.
        if (v.equals(jumpButton)) {
            // Without a listener, the tap is tracked but has no further effect.
            if (retryListener == null) {
                return;
            }
            // Kinds are tested in the same priority as applyErrorState (network, book, chapter,
            // load), so the action matches the text shown. For flags 0xD (day, network, chapter),
            // only onNetworkLost fires.
            if ((errorFlags & ERROR_NETWORK) == ERROR_NETWORK) {
                ReaderUtils.logSimpleClick("networklost", "networklost");
                retryListener.onNetworkLost();
            } else if ((errorFlags & ERROR_FROMSALE) == ERROR_FROMSALE) {
                ReaderUtils.logSimpleClick("booklost", "booklost");
                retryListener.onBookLost();
            } else if ((errorFlags & ERROR_CH_FROMSALE) == ERROR_CH_FROMSALE) {
                ReaderUtils.logSimpleClick("chapterlost", "chapterlost");
                if (isWebMode) {
                    retryListener.onRetry();
                } else {
                    retryListener.onChapterLost();
                }
            } else if ((errorFlags & ERROR_CH_LOAD) == ERROR_CH_LOAD) {
                // In native mode a load error does nothing. In web mode it calls onReturnToSource
                // and then onRetry, in that order.
                if (isWebMode) {
                    retryListener.onReturnToSource();
                    retryListener.onRetry();
                }
            }
        }
    }

    public void setOnErrorRetryListener(ErrorRetryListener listener) {
        this.retryListener = listener;
    }

    /**
     * Stores the flags first, so onClick acts on the last state rendered. The day bit is tested
     * before the night bit, so day wins if both are set. If neither is set, the icon and texts
     * keep their previous values, but the flags are still stored.
     */
    public final void applyErrorState(final int flags) {
        errorFlags = flags;
        hintText.setTextColor(textColor);
        jumpButton.setTextColor(textColor);
        if ((flags & ERROR_DAY_MODE) == ERROR_DAY_MODE) {
            jumpButton.setBackground(jumpButtonFrame);
            if ((flags & ERROR_NETWORK) == ERROR_NETWORK) {
                errorImage.setImageDrawable(networkIcon);
                hintText.setText(networkErrorText);
                jumpButton.setText(reloadText);
            } else if ((flags & ERROR_FROMSALE) == ERROR_FROMSALE) {
                errorImage.setImageDrawable(fromSaleIcon);
                hintText.setText(bookErrorText);
                // Day mode labels the book-off-sale button with refreshJumpText, while night mode
                // uses bcJumpText.
                jumpButton.setText(refreshJumpText);
            } else if ((flags & ERROR_CH_FROMSALE) == ERROR_CH_FROMSALE) {
                errorImage.setImageDrawable(fromSaleIcon);
                if (isWebMode) {
                    hintText.setText(loadContentError);
                    jumpButton.setText(backToSourceText);
                } else {
                    // Native chapter-off-sale text comes from fixed literals rather than string
                    // resources.
                    hintText.setText("非常抱歉，该章节已下架");
                    jumpButton.setText("立即刷新");
                }
            } else if ((flags & ERROR_CH_LOAD) == ERROR_CH_LOAD) {
                errorImage.setImageDrawable(fromSaleIcon);
                if (isWebMode) {
                    hintText.setText("正文拉取异常\n您可返回原网页继续阅读");
                    jumpButton.setText("返回原网页");
                }
            }
        } else if ((flags & ERROR_NIGHT_MODE) == ERROR_NIGHT_MODE) {
            jumpButton.setBackground(jumpButtonFrameNight);
            if ((flags & ERROR_NETWORK) == ERROR_NETWORK) {
                errorImage.setImageDrawable(networkIconNight);
                hintText.setText(networkErrorText);
                jumpButton.setText(reloadText);
            } else if ((flags & ERROR_FROMSALE) == ERROR_FROMSALE) {
                errorImage.setImageDrawable(fromSaleIconNight);
                hintText.setText(bookErrorText);
                jumpButton.setText(bcJumpText);
            } else if ((flags & ERROR_CH_FROMSALE) == ERROR_CH_FROMSALE) {
                errorImage.setImageDrawable(fromSaleIconNight);
                if (isWebMode) {
                    hintText.setText(loadContentError);
                    // Night web mode labels this button with loadContentSubtext, while day mode
                    // uses backToSourceText.
                    jumpButton.setText(loadContentSubtext);
                } else {
                    hintText.setText("非常抱歉，该章节已下架");
                    jumpButton.setText("立即刷新");
                }
            } else if ((flags & ERROR_CH_LOAD) == ERROR_CH_LOAD) {
                errorImage.setImageDrawable(fromSaleIconNight);
                if (isWebMode) {
                    hintText.setText("正文拉取异常\n您可返回原网页继续阅读");
                    jumpButton.setText("返回原网页");
                }
            }
        }
        ViewGroup errorPageContainer;
        View rootView = getRootView();
        // The container is looked up from the root of the whole view tree, not inside this view.
        // It is recolored to the reader background only if both it and context are present.
        if (rootView != null && (errorPageContainer = (ViewGroup) rootView.findViewById(R.id.lite_error_container)) != null && context != null) {
            errorPageContainer.setBackgroundColor(ReaderHelper.getBackgroundColor(context));
        }
        // Re-attached on every render, so the button stays clickable after each state change.
        jumpButton.setOnClickListener(this);
    }

    /**
     * Must run before applyErrorState, because the constructor relies on it to fill every field
     * that the renderer reads.
     */
    public final void loadResources() {
        final Resources resource = getResources();
        resource.getColor(R.color.ffffff);
        resource.getColor(R.color.ff191919);
        fromSaleIcon = resource.getDrawable(R.drawable.na_from_sale_error);
        fromSaleIconNight = resource.getDrawable(R.drawable.na_from_sale_error_night);
        networkIcon = resource.getDrawable(R.drawable.empty_icon_network);
        networkIconNight = resource.getDrawable(R.drawable.empty_icon_network);
        bookErrorText = resource.getString(R.string.novel_native_book_error);
        networkErrorText = resource.getString(R.string.novel_native_network_error);
        bcJumpText = resource.getString(R.string.novel_native_bc_jump_text);
        refreshJumpText = resource.getString(R.string.novel_native_refresh_jump_text);
        backToSourceText = resource.getString(R.string.novel_native_back2fe_jump_text);
        reloadText = resource.getString(R.string.bdreader_emptyview_reload);
        loadContentError = resource.getString(R.string.bdreader_webnovel_load_content_error);
        loadContentSubtext = resource.getString(R.string.bdreader_webnovel_load_content_subtext);
        textColor = resource.getColor(R.color.ff666666);
        jumpButtonFrame = resource.getDrawable(R.drawable.na_error_jump_button_frame);
        jumpButtonFrameNight = resource.getDrawable(R.drawable.na_error_jump_button_frame_night);
    }

    /**
     * 设置报错状态(日夜间 本书、章节终止 ...)
     */
    public void setErrorFlags(int flags) {
        // None of these comparisons changes the outcome, because every path reaches
        // applyErrorState. Any value is therefore applied as given. For example, 0x3 (network and
        // book, no mode bit) stores the flags, so onClick picks the network action, but the icon
        // and texts stay unchanged.
        if (flags != (flags & (ERROR_NETWORK | ERROR_DAY_MODE))
                && flags != (flags & (ERROR_CH_FROMSALE | ERROR_DAY_MODE))
                && flags != (flags & (ERROR_CH_LOAD | ERROR_DAY_MODE))
                && flags != (flags & (ERROR_FROMSALE | ERROR_DAY_MODE))
                && flags != (flags & (ERROR_NETWORK | ERROR_NIGHT_MODE))
                && flags != (flags & (ERROR_CH_FROMSALE | ERROR_NIGHT_MODE))) {
            if (flags != (flags & (ERROR_CH_LOAD | ERROR_NIGHT_MODE))) {
                // unknown combinations are still applied unchanged
            }
        }
        applyErrorState(flags);
    }

    /**
     * 读模式切换
     */
    public void setNightMode(boolean isNightMode) {
        // Clears both mode bits and keeps the error kind. For example, 0x9 (day, network) with
        // isNightMode true becomes 0x11 (night, network).
        int flags = errorFlags;
        flags &= ~(ERROR_DAY_MODE | ERROR_NIGHT_MODE);
        if (isNightMode) {
            flags |= ERROR_NIGHT_MODE;
        } else {
            flags |= ERROR_DAY_MODE;
        }
        applyErrorState(flags);
    }

    /**
     * 错误页中按钮点击事件处理类(刷新、返回书城 ...)
     */
    public interface ErrorRetryListener {
        /**
         * Fired when the page shows the network error.
         */
        void onNetworkLost();

        void onBookLost();

        void onChapterLost();

        /**
         * Called for web-mode chapter-off-sale, and after onReturnToSource for web-mode load
         * errors.
         */
        void onRetry();

        void onReturnToSource();
    }
}
