package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.host.runtime.ServiceRegistry;
import app.theme.listener.NightModeListener;
import reader.novel.sdk.theme.night.NightModeHelper;

/**
 * The base of the novel SDK's small custom views. The constructor reads the attributes, inflates the
 * layout, binds the views, data and listeners, then applies the theme. The subclasses name the same
 * steps in several ways (getLayoutResId, getLayoutId or getLayoutRes; initViews or findViews; ...):
 * each step calls every name it goes by. While attached, a view that takes night mode gets the theme
 * again on each switch. Subclasses that listen to their own clicks override onClick.
 */
public abstract class BaseNovelCustomView extends FrameLayout implements NightModeListener, View.OnClickListener {

    public Context context;

    public BaseNovelCustomView(Context context) {
        this(context, null);
    }

    public BaseNovelCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNovelCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
        initAttributes(attrs);
        parseAttributes(attrs);
        int layoutId = getLayoutResId();
        if (layoutId != 0 && isAutoInflate() && isAutoInit() && shouldUseLayout()) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        setClipChildren(shouldClipChildren());
        initViews();
        findViews();
        initData();
        initState();
        initListeners();
        bindClickListeners();
        afterInit();
        applyNightMode();
    }

    public int getLayoutResId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return getLayoutRes();
    }

    public int getLayoutRes() {
        return 0;
    }

    public boolean isAutoInflate() {
        return true;
    }

    public boolean isAutoInit() {
        return true;
    }

    public boolean shouldUseLayout() {
        return true;
    }

    public boolean shouldClipChildren() {
        return true;
    }

    public void initAttrs(AttributeSet attrs) {
    }

    public void initAttributes(AttributeSet attrs) {
    }

    public void parseAttributes(AttributeSet attrs) {
    }

    public void initViews() {
    }

    public void findViews() {
    }

    public void initData() {
    }

    public void initState() {
    }

    public void initListeners() {
    }

    public void bindClickListeners() {
    }

    public void afterInit() {
    }

    /** Whether the view follows night mode at all. */
    public boolean enableNightMode() {
        return true;
    }

    public boolean needsThemeUpdate() {
        return true;
    }

    public boolean isThemeObserved() {
        return true;
    }

    public boolean isTouchFeedbackEnabled() {
        return true;
    }

    /** Applies the current day or night theme; the three names are one step. */
    public void refreshTheme() {
        updateTheme();
    }

    public void updateTheme() {
        onThemeChanged();
    }

    public void onThemeChanged() {
    }

    public boolean isNightMode() {
        return NightModeHelper.isNightMode();
    }

    private void applyNightMode() {
        if (enableNightMode() && needsThemeUpdate()) {
            refreshTheme();
        }
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        if (isThemeObserved()) {
            applyNightMode();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (enableNightMode()) {
            ServiceRegistry.dispatchEvent(this, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ServiceRegistry.postEvent(this);
    }
}
