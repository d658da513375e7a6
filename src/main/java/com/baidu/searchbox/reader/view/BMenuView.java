package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import app.reader.menu2.FadeAnimListener;
import app.reader.menu2.MenuAnimListener;
import app.reader.menu2.SubMenuHideListener;
import app.reader.core.api.ReaderController;

/**
 * Base of the reader's bottom menus: a footer content view (footerView) that slides up from the bottom,
 * an optional header content view (headerView) that slides down from the top, and a shadow (shadowView) that
 * fades in behind them. footerState is the footer's state, headerState the header's.
 */
public abstract class BMenuView extends FrameLayout {
    public static final long ANIM_DURATION = 200L;

    /** State of one animated part of the menu. */
    public enum j {
        Animation,
        Show,
        Hide
    }

    /** Day or night colours of the menu. */
    public enum ThemeMode {
        Day,
        Night
    }

    /** Receives the menu's item clicks and its closing. */
    public interface MenuListener {
        default void onItemClick(int i) {
        }

        default void onMenuItemSelected(int position) {
        }

        /** A chapter of the chapter list was tapped (its index in the book). */
        default void onChapterSelected(int chapterIndex) {
        }

        default void onMenuClosed() {
        }
    }

    /** Told when the menu is shown (true) or hidden (false). */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    /** Receives a chapter index chosen in a menu. */
    public interface f {
        void onItemChosen(int chapterIndex);
    }

    /** Told when the footer has been hidden. */
    public interface g {
        void onMenuHidden();
    }

    /** Receives the brightness seek bar's changes. */
    public interface SeekBarChangeListener extends SeekBar.OnSeekBarChangeListener {
    }

    /** The controller's brightness listener. */
    public interface h extends SeekBarChangeListener {
    }

    /** Receives menu events. */
    public interface i {
    }

    /** Told whether the menu is visible after a show or hide. */
    public interface k {
        void onMenuVisibilityChanged(boolean isMenuVisible);
    }

    public View footerView;
    public View headerView;
    public View shadowView;
    public MenuListener menuClickListener;
    public g hideListener;
    public j headerState = j.Hide;
    public j footerState = j.Hide;
    public VisibilityListener visibilityListener;
    public ThemeMode alphaMode = ThemeMode.Day;
    public boolean footerAnimating;
    public boolean headerAnimating;
    public boolean built;

    public BMenuView(Context context) {
        super(context);
    }

    public BMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void setFooterAnimating(BMenuView menuView, boolean animating) {
        menuView.footerAnimating = animating;
    }

    public static void setHeaderAnimating(BMenuView menuView, boolean animating) {
        menuView.headerAnimating = animating;
    }

    /** The view that slides up from the bottom; null for none. */
    public abstract View getFooterContentView();

    /** The view that slides down from the top; null for none. */
    public abstract View getHeaderContentView();

    public int getRightViewVisibility() {
        return View.GONE;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onDetachView() {
    }

    public void onAlphaModeChanged() {
    }

    public void setMenuClickListener(MenuListener listener) {
        this.menuClickListener = listener;
    }

    public void setMenuAttachListener(g listener) {
        this.hideListener = listener;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public ThemeMode getAlphaMode() {
        return alphaMode;
    }

    /** Takes the reader's day or night mode and tells the subclass if it changed. */
    public void syncAlphaMode() {
        ReaderController reader = ReaderController.instance;
        ThemeMode mode = reader != null && reader.isNightMode() ? ThemeMode.Night : ThemeMode.Day;
        if (mode != alphaMode) {
            alphaMode = mode;
            onAlphaModeChanged();
        }
    }

    /** Adds the shadow, header and footer views the first time the menu is shown. */
    public void buildViews() {
        if (built) {
            return;
        }
        built = true;
        Context context = getContext();
        shadowView = new View(context);
        shadowView.setBackgroundColor(0x66000000);
        shadowView.setVisibility(View.GONE);
        shadowView.setOnClickListener(v -> hide());
        addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerView = getHeaderContentView();
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
            addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        footerView = getFooterContentView();
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
            addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE && (footerState == j.Show || headerState == j.Show);
    }

    public boolean isAnimating() {
        return footerAnimating || headerAnimating;
    }

    public void show() {
        if (isShowing() || isAnimating()) {
            return;
        }
        buildViews();
        syncAlphaMode();
        setVisibility(View.VISIBLE);
        Animation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(ANIM_DURATION);
        fade.setAnimationListener(new FadeAnimListener(this));
        shadowView.startAnimation(fade);
        if (headerView != null) {
            headerAnimating = true;
            headerState = j.Animation;
            headerView.setVisibility(View.VISIBLE);
            Animation down = slide(-1f, 0f);
            down.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    headerState = j.Show;
                    headerView.clearAnimation();
                    setHeaderAnimating(BMenuView.this, false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            headerView.startAnimation(down);
        }
        if (footerView != null) {
            footerAnimating = true;
            footerView.setVisibility(View.VISIBLE);
            Animation up = slide(1f, 0f);
            up.setAnimationListener(new MenuAnimListener(this));
            footerView.startAnimation(up);
        }
        onShow();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    /** Called when the footer has slid in. */
    public void onFooterShown() {
    }

    public void hide() {
        if (!isShowing() || isAnimating()) {
            return;
        }
        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(ANIM_DURATION);
        fade.setAnimationListener(new SubMenuHideListener(this));
        shadowView.startAnimation(fade);
        if (headerView != null) {
            headerAnimating = true;
            headerState = j.Animation;
            Animation up = slide(0f, -1f);
            up.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    headerState = j.Hide;
                    headerView.setVisibility(View.GONE);
                    headerView.clearAnimation();
                    setHeaderAnimating(BMenuView.this, false);
                    if (footerView == null) {
                        onHidden();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            headerView.startAnimation(up);
        }
        if (footerView != null) {
            footerAnimating = true;
            footerState = j.Animation;
            Animation down = slide(0f, 1f);
            down.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    footerState = j.Hide;
                    footerView.setVisibility(View.GONE);
                    footerView.clearAnimation();
                    setFooterAnimating(BMenuView.this, false);
                    onHidden();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            footerView.startAnimation(down);
        }
        onHide();
    }

    /** The last part has slid out: the menu leaves the screen and its listeners are told. */
    public void onHidden() {
        setVisibility(View.GONE);
        if (menuClickListener != null) {
            menuClickListener.onMenuClosed();
        }
        if (hideListener != null) {
            hideListener.onMenuHidden();
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
    }

    public Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }
}
