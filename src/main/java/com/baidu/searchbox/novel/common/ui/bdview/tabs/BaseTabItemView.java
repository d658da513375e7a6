/*
 * Shows one tab with a title and up to three stacked icons (normal, selected, loading), and
 * animates between the checked and unchecked states. setTabInfo or bindTabInfo must run first: it
 * inflates the layout, stores the TabInfo that setChecked, the color helpers and touch handling
 * read, and wraps each icon's ViewStub in a LazyView that inflates on its first get(). setChecked
 * rebuilds the matching AnimatorSet and hands it to playAnimator, which first forces any running
 * check or loading set to its end state. Touch input drives clicks and a one-second long press,
 * and a night-mode listener registered on attach swaps colors and drawables.
 */
package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import app.novel.core.ui.widget.common.view.tabs.BezierInterpolator;
import app.novel.core.ui.widget.common.view.tabs.LazyView;
import app.novel.core.ui.widget.common.view.tabs.TabInfo;
import novel.shelf.util.AppConfig;
import app.host.runtime.ServiceRegistry;
import app.player.base.VideoPlayerApi;
import app.reader.core.bridge.theme.ToggleListener;

/**
 * Tab item View基类
 *
 * 包含图标切换与文字颜色变化的动画处理逻辑
 */
public class BaseTabItemView extends TabItemViewLayout {
    public static final boolean DEBUG = AppConfig.DEBUG;

    /**
     * Declares no members of its own; it only narrows the listener type accepted by
     * setTabOnClickListener.
     */
    public static abstract class TabClickListener implements View.OnClickListener {
    }

    public Context context;

    public TabInfo tabInfo;
    /**
     * The set most recently started by playAnimator; it is cancelled before the next one starts,
     * and the check and loading sets are also snapped to their end values.
     */
    public Animator currentAnimator;

    // tab文字
    public TextView titleView;

    // 长按相关字段
    public int touchSlop;
    /**
     * Created on the first press and reused; it is posted one second after ACTION_DOWN.
     */
    public LongPressRunnable longPressTask;
    /**
     * True from ACTION_DOWN until the gesture ends or a move leaves the slop area; the long-press
     * task acts only while it holds.
     */
    public boolean pressing;
    /**
     * Set by the long-press task so that the following ACTION_UP skips its own click.
     */
    public boolean longPressTriggered;

    // 未选中图标
    public LazyView<ImageView> normalIcon;

    // 选中图标
    public LazyView<ImageView> selectedIcon;

    // 加载图标
    public LazyView<ImageView> loadingIcon;

    // 点击选中动画
    public AnimatorSet checkAnimator;

    // 取消选中动画
    public AnimatorSet uncheckAnimator;

    // 加载中动画
    public AnimatorSet loadingAnimator;

    // 按压态动画
    public AnimatorSet pressAnimator;

    public BaseTabItemView(Context context) {
        this(context, null);
        this.context = context;
    }

    public BaseTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public BaseTabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The other two constructors chain here; touchSlop feeds isTouchInside during moves.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    public TabInfo getHomeTabInfo() {
        // Null until bindTabInfo receives a non-null TabInfo.
        return tabInfo;
    }

    public void setTabInfo(TabInfo tabInfo) {
        // Passes supportLoading false, so this call creates no loading icon wrapper.
        bindTabInfo(tabInfo, false);
    }

    public void setTabOnClickListener(final TabClickListener listener) {
        super.setOnClickListener(listener);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void setTabTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setBadgeShow(boolean show) {
    }

    public void markChecked() {
        setChecked(true);
    }

    /**
     * Requires a bound tabInfo. Checking an unchecked tab plays a freshly built check set, and
     * checking an already checked tab only replays the press bounce. Unchecking a checked tab
     * plays the loading or uncheck set, and a repeat uncheck does nothing.
     */
    public final void setChecked(boolean checked) {
        if (checked) {
            if (!tabInfo.checked) {
                tabInfo.checked = checked;
                if (DEBUG) {
                    Log.d("BaseTabItemView", "------------------>setChecked: begin ");
                }
                long ts = System.currentTimeMillis();

                // The check set is rebuilt each time so that its text colors follow the current
                // night mode and TabInfo.
                if (checkAnimator != null) {
                    checkAnimator.cancel();
                    checkAnimator = null;
                }
                buildCheckAnimator();

                if (DEBUG) {
                    Log.d("BaseTabItemView", "------------------>setChecked: end, cost " + (System.currentTimeMillis() - ts));
                }
                playAnimator(checkAnimator);

            } else {
                // get() inflates the selected icon if needed; the bounce plays only when that icon
                // is fully shown (alpha exactly 1), not mid-fade.
                if (selectedIcon != null && selectedIcon.get().getAlpha() == 1.0f) {

                    // Built once and reused, since it animates scale only and carries no colors.
                    if (pressAnimator == null) {
                        buildPressAnimator();
                    }
                    playAnimator(pressAnimator);
                }
            }

        } else {
            if (tabInfo.checked) {
                tabInfo.checked = checked;
                AnimatorSet loadedAnimatorSet = null;
                // When the loading icon is fully visible, fading it out replaces fading the
                // selected icon; without a loading wrapper, the uncheck set is used.
                if (loadingIcon != null && loadingIcon.get().getAlpha() == 1.0f) {
                    if (loadingAnimator != null) {
                        loadingAnimator.cancel();
                        loadingAnimator = null;
                    }
                    buildLoadingAnimator();
                    loadedAnimatorSet = loadingAnimator;
                } else {
                    if (uncheckAnimator != null) {
                        uncheckAnimator.cancel();
                        uncheckAnimator = null;
                    }
                    buildUncheckAnimator();
                    loadedAnimatorSet = uncheckAnimator;
                }
                playAnimator(loadedAnimatorSet);
            }
        }
    }

    public final void setTabTextColor(TabInfo info, boolean isNight) {
        if (titleView != null && info != null) {
            // The configured color is used only when the style is custom and selectTabColor gives
            // a non-zero value; a zero result falls back to the checked or normal color resource.
            if (info.hasCustomStyle && selectTabColor(info, isNight) != 0) {
                if (DEBUG) {
                    Log.d("BaseTabItemView", "------------------>setTabTextColor: 生效运营文字颜色");
                }
                titleView.setTextColor(selectTabColor(info, isNight));
            } else {
                titleView.setTextColor(NovelAdUtils.getColorById(info.checked ? info.checkedColorRes
                        : info.normalColorRes));
            }
        }
    }

    /**
     * 按夜间模式和选中态返回运营配置的文字颜色
     */
    public final int selectTabColor(TabInfo tabInfo, boolean isNight) {
        // Night reads the custom colors and day the default ones, each picked by checked state;
        // for example, night and unchecked returns customNormalColor.
        return isNight ? (tabInfo.checked ? tabInfo.customSelectedColor : tabInfo.customNormalColor) :
                (tabInfo.checked ? tabInfo.defaultSelectedColor : tabInfo.defaultNormalColor);
    }

    public final int getTabCheckedColor(TabInfo tabInfo, boolean isNight) {
        if (tabInfo == null) {
            return 0;
        }
        // The gate tests the color for the current checked state, but this branch returns the
        // selected color for the mode; for example, an unchecked tab at night with a non-zero
        // customNormalColor gets customSelectedColor.
        if (tabInfo.hasCustomStyle && selectTabColor(tabInfo, isNight) != 0) {
            if (DEBUG) {
                Log.d("BaseTabItemView", "------------------>getTabCheckedColor: 获取运营文字选中态颜色");
            }
            return isNight ? tabInfo.customSelectedColor : tabInfo.defaultSelectedColor;
        }
        return NovelAdUtils.getColorById(tabInfo.checkedColorRes);
    }

    public final int getTabNormalColor(TabInfo tabInfo, boolean isNight) {
        if (tabInfo == null) {
            return 0;
        }
        // Same gate as getTabCheckedColor, returning the normal color for the mode instead.
        if (tabInfo.hasCustomStyle && selectTabColor(tabInfo, isNight) != 0) {
            if (DEBUG) {
                Log.d("BaseTabItemView", "------------------>getTabNormalColor: 获取运营文字正常颜色");
            }
            return isNight ? tabInfo.customNormalColor : tabInfo.defaultNormalColor;
        }
        return NovelAdUtils.getColorById(tabInfo.normalColorRes);
    }

    public void bindTabInfo(final TabInfo info, boolean supportLoading) {
        // The layout is inflated and attached before the null check, so a null info still adds the
        // views but leaves tabInfo unchanged.
        LayoutInflater.from(getContext()).inflate(
                R.layout.novel_home_tab_item_layout_b, this, true);
        titleView = (TextView) findViewById(R.id.home_tab_item_textview);

        if (info == null) {
            return;
        }
        tabInfo = info;

        if (titleView != null) {
            titleView.setText(info.title);
            setTabTextColor(tabInfo, ServiceRegistry.isNightMode());
        }

        // Each LazyView waits until its first get() to inflate its ViewStub, starts the icon at
        // alpha 0 and caches it. Custom styles take the day or night drawable from info, and other
        // styles use the resource id.
        normalIcon = new LazyView<ImageView>() {
            public ImageView iconView;
            @Override
            public ImageView get() {
                if (iconView == null) {
                    ViewStub stub = (ViewStub) findViewById(R.id.home_tab_item_imageview);
                    iconView = (ImageView) stub.inflate();
                    iconView.setAlpha(0.0f);

                    if (info.hasCustomStyle) {
                        if (ServiceRegistry.isNightMode()) {
                            iconView.setImageDrawable(info.normalIconNight);
                        } else {
                            iconView.setImageDrawable(info.normalIconDay);
                        }
                    } else {
                        Drawable drawable = loadDrawable(info.normalIconRes);
                        if (drawable != null) {
                            iconView.setImageDrawable(drawable);
                        } else {
                            iconView.setImageDrawable(context.getResources().getDrawable(
                                    info.normalIconRes));
                        }
                    }
                }
                return iconView;
            }
        };

        selectedIcon = new LazyView<ImageView>() {
            public ImageView selectedIconView;
            @Override
            public ImageView get() {
                if (selectedIconView == null) {
                    ViewStub stub = (ViewStub) findViewById(R.id.home_tab_item_imageview_select);
                    selectedIconView = (ImageView) stub.inflate();
                    selectedIconView.setAlpha(0.0f);
                    if (info.hasCustomStyle) {
                        if (ServiceRegistry.isNightMode()) {
                            selectedIconView.setImageDrawable(info.selectedIconNight);
                        } else {
                            selectedIconView.setImageDrawable(info.selectedIconDay);
                        }
                    } else {
                        Drawable drawable = loadDrawable(info.selectedIconRes);
                        if (drawable != null) {
                            selectedIconView.setImageDrawable(drawable);
                        } else {
                            selectedIconView.setImageDrawable(context.getResources().getDrawable(
                                    info.selectedIconRes));
                        }
                    }
                }
                return selectedIconView;
            }
        };

        // Only with supportLoading is a loading wrapper created; otherwise loadingIcon keeps its
        // previous value.
        if (supportLoading) {
            loadingIcon = new LazyView<ImageView>() {
                public ImageView loadingIconView;
                @Override
                public ImageView get() {
                    if (loadingIconView == null) {
                        ViewStub stub = (ViewStub) findViewById(R.id.home_tab_item_loading_view);
                        loadingIconView = (ImageView) stub.inflate();
                        loadingIconView.setAlpha(0.0f);

                        Drawable drawable = loadDrawable(R.drawable.novel_home_tab_loading);
                        if (drawable != null) {
                            loadingIconView.setImageDrawable(drawable);
                        } else {
                            loadingIconView.setImageDrawable(context.getResources().getDrawable(
                                    R.drawable.novel_home_tab_loading));
                        }
                    }
                    return loadingIconView;
                }
            };
        }

        // 设置初始透明度
        if (tabInfo.checked) {
            selectedIcon.get().setAlpha(1.0f);
        } else {
            normalIcon.get().setAlpha(1.0f);
        }
    }

    public Drawable loadDrawable(int resId) {
        return context.getResources().getDrawable(resId);
    }

    public void playAnimator(Animator animator) {

        // The matches below compare by identity with the current field values; the uncheck and
        // press sets are only cancelled and keep whatever values they had reached.
        if (currentAnimator != null) {
            //播放动画前如果已经有动画在播放了，取消上个动画的后续改变，将需要改变的动画属性直接置为相对目标位置
            currentAnimator.cancel();
            if (currentAnimator == checkAnimator) {
                //点击选中动画
                normalIcon.get().setAlpha(0.0f);
                selectedIcon.get().setAlpha(1.0f);
                selectedIcon.get().setScaleX(1);
                selectedIcon.get().setScaleY(1);
                if (titleView != null) {
                    titleView.setTextColor(getTabCheckedColor(tabInfo, ServiceRegistry.isNightMode()));
                }
            } else if (currentAnimator == loadingAnimator) {
                // 加载动画
                loadingIcon.get().setAlpha(0.0f);
                normalIcon.get().setAlpha(1.0f);
                // The selected icon goes back to 0.9 scale, the size the check set grows from.
                selectedIcon.get().setScaleX(0.9f);
                selectedIcon.get().setScaleY(0.9f);
                if (titleView != null) {
                    titleView.setTextColor(getTabNormalColor(tabInfo, ServiceRegistry.isNightMode()));
                }
            }
        }

        // A null animator still snaps the previous one, but starts nothing and leaves
        // currentAnimator pointing at the cancelled set.
        if (animator != null) {
            // 启动动画前先取消，再从头开始播放该动画
            animator.cancel();
            animator.start();
            currentAnimator = animator;
        }
    }

    /**
     * 长按TabView任务
     */
    public final class LongPressRunnable implements Runnable {

        @Override
        public void run() {
            // Runs one second after ACTION_DOWN; if the finger lifted or left the slop area,
            // pressing is false and nothing happens. Otherwise an unchecked tab is clicked and a
            // checked one replays the press bounce, and the flag makes ACTION_UP skip its click.
            if (pressing) {
                longPressTriggered = true;
                if (!tabInfo.checked) {
                    performClick();
                } else {
                    setChecked(true);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture, so the later MOVE and UP events arrive here.
                pressing = true;

                longPressTriggered = false;
                if (longPressTask == null) {
                    longPressTask = new LongPressRunnable();
                }
                postDelayed(longPressTask, 1000L);
                return true;

            case MotionEvent.ACTION_MOVE:
                // Staying within the bounds plus touchSlop keeps the press; leaving them falls
                // through to clear pressing, so neither the long press nor ACTION_UP will click.
                if (isTouchInside(event.getX(), event.getY(), touchSlop) || !pressing) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (pressing) {

                    // Lifting before the one-second task runs removes it; a checked tab replays
                    // its press bounce through markChecked before the click.
                    if (!longPressTriggered) {
                        if (longPressTask != null) {
                            removeCallbacks(longPressTask);
                        }
                        if (tabInfo.checked) {
                            markChecked();
                        }

                        performClick();
                    }
                } else {
                    return true;
                }
                break;
        }

        // Reached after UP, after a move out of bounds, and for any other action such as
        // ACTION_CANCEL; each of these ends the press.
        pressing = false;
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The listener clears the check, uncheck and loading sets so the next setChecked rebuilds
        // them with the new mode's colors; the press set only scales and is kept. Calling get()
        // here also inflates icons not yet shown, at alpha 0.
        VideoPlayerApi.PlayerHelper.registerWithListener(this, new ToggleListener() {
            // 夜间模式切换
            @Override
            public void onNightModeChanged(boolean isNightMode) {
                checkAnimator = null;
                uncheckAnimator = null;
                loadingAnimator = null;
                if (tabInfo != null) {
                    setTabTextColor(tabInfo, isNightMode);
                    if (tabInfo.hasCustomStyle) {
                        if (selectedIcon != null) {
                            if (isNightMode) {
                                selectedIcon.get().setImageDrawable(tabInfo.selectedIconNight);
                            } else {
                                selectedIcon.get().setImageDrawable(tabInfo.selectedIconDay);
                            }
                        }
                        // With a custom style, a missing normal wrapper ends the handler here, and
                        // in this branch the loading icon keeps its drawable.
                        if (normalIcon == null) {
                            return;
                        }
                        if (isNightMode) {
                            normalIcon.get().setImageDrawable(tabInfo.normalIconNight);
                        } else {
                            normalIcon.get().setImageDrawable(tabInfo.normalIconDay);
                        }
                    } else {
                        if (selectedIcon != null) {
                            selectedIcon.get().setImageDrawable(getResources().getDrawable(tabInfo.selectedIconRes));
                        }

                        if (normalIcon != null) {
                            normalIcon.get().setImageDrawable(getResources().getDrawable(tabInfo.normalIconRes));
                        }

                        if (loadingIcon != null) {
                            loadingIcon.get().setImageDrawable(context.getResources().getDrawable(R.drawable.novel_home_tab_loading));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        VideoPlayerApi.PlayerHelper.register(this);
    }

    /**
     * Coordinates are local to this view, and the bounds grow by touchSlop on every side; for
     * example, width 100 and slop 8 accept x from -8 up to but not including 108.
     */
    public boolean isTouchInside(float x, float y, float touchSlop) {
        return x >= -touchSlop && y >= -touchSlop
                && x < getRight() - getLeft() + touchSlop && y < getBottom() - getTop() + touchSlop;
    }

    /**
     * All parts play together: an 80 ms crossfade from the normal to the selected icon, a 300 ms
     * scale of the selected icon from 0.9 to 1 through BezierInterpolator, and a 200 ms text color
     * change from normal to checked.
     */
    public void buildCheckAnimator() {
        // 选中时图标渐变
        ObjectAnimator uncheckImageViewAlphaAnim = ObjectAnimator.ofFloat(
                normalIcon.get(), "alpha", 1.0f, 0.0f);
        uncheckImageViewAlphaAnim.setDuration(80);

        ObjectAnimator checkImageViewAlphaAnim = ObjectAnimator.ofFloat(
                selectedIcon.get(), "alpha", 0.0f, 1.0f);
        checkImageViewAlphaAnim.setDuration(80);

        // 选中图标放大效果
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(selectedIcon.get(), "scaleX", 0.9f, 1.0f);
        scaleXAnim.setDuration(300);
        scaleXAnim.setInterpolator(new BezierInterpolator(0.300, 4.000, 0.800, 3.000));

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(selectedIcon.get(), "scaleY", 0.9f, 1.0f);
        scaleYAnim.setDuration(300);
        scaleYAnim.setInterpolator(new BezierInterpolator(0.300, 4.000, 0.800, 3.000));

        checkAnimator = new AnimatorSet();

        ValueAnimator textColorAnim = createTextColorAnimator(
                getTabNormalColor(tabInfo, ServiceRegistry.isNightMode()),
                getTabCheckedColor(tabInfo, ServiceRegistry.isNightMode()));

        checkAnimator.playTogether(uncheckImageViewAlphaAnim, checkImageViewAlphaAnim, scaleXAnim,
                scaleYAnim, textColorAnim);
    }

    /**
     * The 200 ms crossfade finishes before the 1 ms shrink to 0.9 that starts at 300 ms. The
     * shrink therefore happens while the selected icon is invisible, and it leaves the icon at the
     * scale the check set starts from.
     */
    public void buildUncheckAnimator() {

        ObjectAnimator uncheckImageViewAlphaAnim = ObjectAnimator.ofFloat(
                normalIcon.get(), "alpha", 0.0f, 1.0f);
        uncheckImageViewAlphaAnim.setDuration(200);

        ObjectAnimator checkImageViewAlphaAnim = ObjectAnimator.ofFloat(
                selectedIcon.get(), "alpha", 1.0f, 0.0f);
        checkImageViewAlphaAnim.setDuration(200);

        // 选中图标缩小效果
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(
                selectedIcon.get(), "scaleX", 1.0f, 0.9f);
        scaleXAnim.setStartDelay(300);
        scaleXAnim.setDuration(1);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(
                selectedIcon.get(), "scaleY", 1.0f, 0.9f);
        scaleYAnim.setStartDelay(300);
        scaleYAnim.setDuration(1);

        ValueAnimator textColorAnim = createTextColorAnimator(
                getTabCheckedColor(tabInfo, ServiceRegistry.isNightMode()),
                getTabNormalColor(tabInfo, ServiceRegistry.isNightMode()));

        uncheckAnimator = new AnimatorSet();
        uncheckAnimator.playTogether(uncheckImageViewAlphaAnim, checkImageViewAlphaAnim,
                scaleXAnim, scaleYAnim, textColorAnim);
    }

    /**
     * ArgbEvaluator blends each color channel between the two colors, and every frame writes the
     * result to titleView.
     */
    public final ValueAnimator createTextColorAnimator(int startColor, int endColor) {
        ValueAnimator textColorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        textColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (titleView != null) {
                    titleView.setTextColor((Integer) animation.getAnimatedValue());
                }
            }
        });

        textColorAnim.setDuration(200);
        return textColorAnim;
    }

    /**
     * Only the selected icon's scale bounces from 0.9 to 1, with the same curve as the check set;
     * the icon jumps to 0.9 when the set starts.
     */
    public void buildPressAnimator() {
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(selectedIcon.get(), "scaleX", 0.9f, 1.0f);
        scaleXAnim.setDuration(300);
        scaleXAnim.setInterpolator(new BezierInterpolator(0.300, 4.000, 0.800, 3.000));

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(selectedIcon.get(), "scaleY", 0.9f, 1.0f);
        scaleYAnim.setDuration(300);
        scaleYAnim.setInterpolator(new BezierInterpolator(0.300, 4.000, 0.800, 3.000));

        pressAnimator = new AnimatorSet();
        pressAnimator.playTogether(scaleXAnim, scaleYAnim);
    }

    /**
     * Mirrors the uncheck set but fades the loading icon out instead of the selected icon; the
     * selected icon still shrinks to 0.9 at 300 ms. Without a loading wrapper it returns and
     * leaves loadingAnimator untouched.
     */
    public void buildLoadingAnimator() {

        if (loadingIcon == null) {
            return;
        }

        // 未选中图标渐显
        ObjectAnimator uncheckImageViewAlphaAnim = ObjectAnimator.ofFloat(
                normalIcon.get(), "alpha", 0.0f, 1.0f);
        uncheckImageViewAlphaAnim.setDuration(200);

        // 加载图标渐隐
        ObjectAnimator loadingImageViewAlphaAnim = ObjectAnimator.ofFloat(
                loadingIcon.get(), "alpha", 1.0f, 0.0f);
        loadingImageViewAlphaAnim.setDuration(200);

        // 选中图标缩小效果
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(
                selectedIcon.get(), "scaleX", 1.0f, 0.9f);
        scaleXAnim.setStartDelay(300);
        scaleXAnim.setDuration(1);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(
                selectedIcon.get(), "scaleY", 1.0f, 0.9f);
        scaleYAnim.setStartDelay(300);
        scaleYAnim.setDuration(1);

        ValueAnimator textColorAnim = createTextColorAnimator(
                getTabCheckedColor(tabInfo, ServiceRegistry.isNightMode()),
                getTabNormalColor(tabInfo, ServiceRegistry.isNightMode()));

        loadingAnimator = new AnimatorSet();
        loadingAnimator.playTogether(uncheckImageViewAlphaAnim, loadingImageViewAlphaAnim,
                scaleXAnim, scaleYAnim, textColorAnim);
    }
}
