package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.host.runtime.ServiceRegistry;
import app.theme.listener.NightModeListener;
import reader.novel.sdk.theme.night.NightModeHelper;

/**
 * Base of the novel's small custom views. On construction it reads the attributes, inflates the
 * subclass's layout into itself, finds the views, sets the listeners, fills the data and applies
 * the day or night look; a view that follows the theme applies it again each time it is attached,
 * and every view is released when detached.
 *
 * The subclasses name the same steps differently; each step's other names are tried in turn, so a
 * subclass overrides whichever name it uses:
 * layout getLayoutId / getLayoutResId / getLayoutRes; attributes initAttrs / initAttributes /
 * parseAttributes / applyAttributes; views initViews / findViews; listeners initListeners /
 * bindListeners / bindClickListeners / setListeners; data initData / initState / onPrepare;
 * theme updateUI / updateTheme / refreshTheme / onThemeChanged / applyTheme / updateState; follows the theme
 * isThemeEnabled / enableNightMode / needsThemeUpdate / isThemeObserved / isSupported; inflates
 * on construction isAutoInflate / isAutoInit / shouldUseLayout; after set-up afterInit / enableLayoutTransition. While attached, a view that follows the
 * theme gets it again on each night-mode switch. Subclasses that listen to their own clicks override onClick.
 * A view that is interactive (isInteractive) subscribes its events (registerEvents) on each attach.
 */
public class BaseNovelCustomView extends FrameLayout implements NightModeListener, View.OnClickListener {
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
        int layoutId = getLayoutId();
        if (layoutId != 0 && isAutoInflate()) {
            View.inflate(context, layoutId, this);
        }
        initViews();
        initListeners();
        initData();
        setClipChildren(shouldClipChildren());
        afterInit();
        updateUI();
    }

    public boolean shouldClipChildren() {
        return true;
    }

    public boolean isTouchFeedbackEnabled() {
        return true;
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        if (isThemeEnabled()) {
            updateNightMode();
        }
    }

    @Override
    public void onClick(View v) {
    }

    public boolean isNightMode() {
        return NightModeHelper.isNightMode();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isThemeEnabled()) {
            ServiceRegistry.dispatchEvent(this, this);
            updateNightMode();
        }
        if (isInteractive()) {
            registerEvents();
        }
    }

    /** Whether the view subscribes its own events (registerEvents) each time it is attached. */
    public boolean isInteractive() {
        return false;
    }

    /** Subscribes the view's events; called on attach when isInteractive. */
    public void registerEvents() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ServiceRegistry.postEvent(this);
        onRelease();
    }

    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return getLayoutRes();
    }

    public int getLayoutRes() {
        return 0;
    }

    public void initAttrs(AttributeSet attrs) {
        initAttributes(attrs);
    }

    public void initAttributes(AttributeSet attrs) {
        parseAttributes(attrs);
    }

    public void parseAttributes(AttributeSet attrs) {
        applyAttributes(attrs);
    }

    public void applyAttributes(AttributeSet attrs) {
    }

    public void initViews() {
        findViews();
    }

    public void findViews() {
    }

    public void initListeners() {
        bindListeners();
    }

    public void bindListeners() {
        bindClickListeners();
    }

    public void bindClickListeners() {
        setListeners();
    }

    public void setListeners() {
    }

    public void initData() {
        initState();
    }

    public void initState() {
        onPrepare();
    }

    public void onPrepare() {
    }

    /** Runs once everything else is set up. */
    public void afterInit() {
        enableLayoutTransition();
    }

    public void enableLayoutTransition() {
    }

    /** Applies the current day or night look again (on attach and on each switch). */
    public void updateNightMode() {
        updateUI();
    }

    public void updateUI() {
        updateTheme();
    }

    public void updateTheme() {
        refreshTheme();
    }

    public void refreshTheme() {
        onThemeChanged();
    }

    public void onThemeChanged() {
        applyTheme();
    }

    public void applyTheme() {
        updateState();
    }

    public void updateState() {
    }

    public boolean isThemeEnabled() {
        return enableNightMode();
    }

    public boolean enableNightMode() {
        return needsThemeUpdate();
    }

    public boolean needsThemeUpdate() {
        return isThemeObserved();
    }

    public boolean isThemeObserved() {
        return isSupported();
    }

    public boolean isSupported() {
        return false;
    }

    public boolean isAutoInflate() {
        return isAutoInit();
    }

    public boolean isAutoInit() {
        return shouldUseLayout();
    }

    public boolean shouldUseLayout() {
        return true;
    }

    /** Frees what the view holds; called when it is detached. */
    public void onRelease() {
    }
}
