/*
 * Loading or failure page for chapter content, inflated from a layout holding a spinner icon, an
 * error icon and a message. bind looks up the three views through the cached findView, reads the
 * dark-theme flag, and by the page status ordinal shows either a spinning loading state or an
 * error state. The four show methods set all three views each time and differ only in drawables,
 * text and text colour, so they need bind to have filled the view fields first.
 */
package reader.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu2.ReaderHelper;
import app.reader.page.ChapterPageState;

public class LoadingViewHolder extends BaseViewHolder<ChapterPageState> {

    /**
     * Read from the theme at each bind and chooses the night or light variant.
     */
    public boolean nightMode = false;
    public Context context;
    /**
     * Null until the first bind; the show methods use these without checks.
     */
    public ImageView loadingIcon;
    public TextView messageView;
    public ImageView errorIcon;

    public LoadingViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bdreader_loading_up_layout, parent, false));
        context = parent.getContext();
    }

    public final void showNightLoading() {
        loadingIcon.setVisibility(View.VISIBLE);
        loadingIcon.setImageDrawable(resources.getDrawable(R.drawable.bdreader_loading_night));
        // A new animation instance is loaded on each call and attached to the icon.
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.bdreader_animation_lite_reader_loading_progress);
        loadingIcon.setAnimation(rotateAnimation);
        errorIcon.setVisibility(View.GONE);
        messageView.setText(resources.getString(R.string.bdreader_image_loading));
        messageView.setTextColor(resources.getColor(R.color.ffffff));
    }

    /**
     * down picks novel_loading_error_down, otherwise novel_loading_error_up.
     */
    public final void showNightError(boolean down) {
        loadingIcon.setVisibility(View.GONE);
        errorIcon.setVisibility(View.VISIBLE);
        errorIcon.setImageDrawable(resources.getDrawable(R.drawable.bdreader_loadingx_night));
        messageView.setText(resources.getString(down ? R.string.novel_loading_error_down
                : R.string.novel_loading_error_up));
        messageView.setTextColor(resources.getColor(R.color.ffffff));
    }

    /**
     * Same steps as showNightLoading with the light drawable and dark text colour.
     */
    public final void showLightLoading() {
        loadingIcon.setVisibility(View.VISIBLE);
        loadingIcon.setImageDrawable(resources.getDrawable(R.drawable.bdreader_loading_light));
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.bdreader_animation_lite_reader_loading_progress);
        loadingIcon.setAnimation(rotateAnimation);
        errorIcon.setVisibility(View.GONE);
        messageView.setText(resources.getString(R.string.bdreader_image_loading));
        messageView.setTextColor(resources.getColor(R.color.FF1F1F1F));
    }

    /**
     * Same steps as showNightError with the light drawable and dark text colour.
     */
    public final void showLightError(boolean down) {
        loadingIcon.setVisibility(View.GONE);
        errorIcon.setVisibility(View.VISIBLE);
        errorIcon.setImageDrawable(resources.getDrawable(R.drawable.bdreader_loadingx_light));
        messageView.setText(resources.getString(down ? R.string.novel_loading_error_down
                : R.string.novel_loading_error_up));
        messageView.setTextColor(resources.getColor(R.color.FF1F1F1F));
    }

    @Override
    public void bind(ChapterPageState data, int position) {
        // 初始化
        loadingIcon = findView(R.id.bdreader_loading_icon);
        // Lookups go through findView, so only this holder's first bind searches the view tree.
        messageView = findView(R.id.bdreader_loading_message);
        errorIcon = findView(R.id.bdreader_loading_error_icon);
        nightMode = ReaderHelper.isDarkTheme();
        // Cases depend on the enum's declaration order: ordinals 16 and 17 show loading, 18 an
        // error with the down text, 19 with the up text; any other ordinal leaves the views as
        // they were.
        switch (data.status.ordinal()) {
            // 加载中
            case 16:
            case 17:
                if (nightMode) {
                    showNightLoading();
                } else {
                    showLightLoading();
                }
                break;
            // 加载失败
            case 18:
                if (nightMode) {
                    showNightError(true);
                } else {
                    showLightError(true);
                }
                break;
            case 19:
                if (nightMode) {
                    showNightError(false);
                } else {
                    showLightError(false);
                }
                break;
        }
    }
}
