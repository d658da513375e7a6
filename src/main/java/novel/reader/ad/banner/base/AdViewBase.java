package novel.reader.ad.banner.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import reader.novel.sdk.theme.night.NightModeHelper;

/**
 * The base of the reader's bottom banners. The constructor reads the attributes, inflates
 * getLayoutId() (nothing for 0), binds the views and their click listeners, then calls onSetUp.
 * showClose says whether the banner offers a close button.
 */
public abstract class AdViewBase extends RelativeLayout implements View.OnClickListener {

    public final boolean showClose;

    public AdViewBase(Context context, AttributeSet attrs, boolean showClose) {
        super(context, attrs);
        this.showClose = showClose;
        initAttrs(attrs);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        bindViews();
        bindClickListeners();
        onSetUp();
    }

    public abstract void initAttrs(AttributeSet attrs);

    public abstract int getLayoutId();

    public abstract void bindViews();

    public abstract void bindClickListeners();

    public abstract void onSetUp();

    public abstract void updateTheme();

    public abstract boolean isMaskEnabled();

    /** The reader's night theme. */
    public boolean isNightMode() {
        return NightModeHelper.isNightMode();
    }

    @Override
    public void onClick(View v) {
    }
}
