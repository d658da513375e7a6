package novel.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The base of the in-reader ad cards. The constructor reads the attributes, inflates
 * getLayoutId() into the card, then finds its views and binds data, callbacks and click
 * listeners, in that order. nightMode is the reader's night mode at creation.
 */
public abstract class AdViewBase extends RelativeLayout implements View.OnClickListener {

    public boolean nightMode;

    public AdViewBase(Context context, AttributeSet attrs, boolean nightMode) {
        super(context, attrs);
        this.nightMode = nightMode;
        onInitAttributes(attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        findViews();
        bindData();
        bindCallbacks();
        setClickListeners();
    }

    public abstract int getLayoutId();

    public abstract void onInitAttributes(AttributeSet attrs);

    public abstract void bindData();

    public abstract void bindCallbacks();

    public abstract void findViews();

    public abstract void setClickListeners();

    public boolean isAdClickable() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }
}
