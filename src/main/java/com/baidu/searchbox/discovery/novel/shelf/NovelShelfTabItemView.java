/*
 * Implements one tab of the novel shelf tab bar: it inflates its layout, lazily inflates normal,
 * selected and loading icons from view stubs, and shows one icon at a time by flipping alpha
 * through zero-duration AnimatorSets. bindView has to run first, because it sets tabInfo and the
 * icon holders that touch handling, setChecked and theming all read. onTouchEvent tells a tap from
 * a one-second long press; both end in performClick or setChecked. setChecked updates
 * tabInfo.selected and starts an animator through switchAnimator, which cancels the running one
 * and snaps its end state. Title colours prefer the tab's custom theme colours unless they resolve
 * to transparent, and a night-mode listener registered on attach reapplies colours and icons.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.TabItemViewLayout;
import com.example.novelaarmerge.R;

import app.base.util.log.Logger;
import novel.shelf.util.AppConfig;
import app.host.runtime.ServiceRegistry;
import app.reader.core.bridge.theme.ToggleListener;
import app.player.base.VideoPlayerApi;
import novel.ad.util.NovelAdUtils;
import app.novel.common.ui.widget.tab.home.item.LazyView;
import app.novel.common.ui.widget.tab.home.item.TabInfo;

public class NovelShelfTabItemView extends TabItemViewLayout {

    /**
     * Mirrors AppConfig.DEBUG; every Log.d call in this class is guarded by it.
     */
    public static final boolean logEnabled = AppConfig.DEBUG;

    /**
     * Assigned in bindView; its selected flag holds the tab's checked state and is written only
     * inside setChecked.
     */
    public TabInfo tabInfo;
    /**
     * Lazy icon holders stay null until bindView creates them; loadingIcon stays null unless
     * bindView was called with hasLoading true.
     */
    public LazyView<ImageView> normalIcon;
    public LazyView<ImageView> selectedIcon;
    public LazyView<ImageView> loadingIcon;
    public TextView titleView;
    /**
     * Desired badge state; hideBadge and the night-mode listener both check it for null before
     * use.
     */
    public BadgeHolder badge;

    /**
     * Scaled system touch slop in pixels, read in the three-argument constructor that the other
     * constructors delegate to.
     */
    public int touchSlop;
    /**
     * True from ACTION_DOWN until the finger leaves the slop box, the press ends, or any other
     * action arrives; the long-press runnable acts only while it is true.
     */
    public boolean pressed;
    /**
     * Set by LongPressRunnable so that ACTION_UP skips the tap path after a long press has already
     * fired.
     */
    public boolean longPressTriggered;
    /**
     * Created on the first ACTION_DOWN and reused for every later press.
     */
    public LongPressRunnable longPressTask;
    public Context context;
    /**
     * setChecked cancels and rebuilds selectAnimator, unselectAnimator and loadingAnimator on each
     * transition; the night-mode listener clears those three but leaves reselectAnimator.
     */
    public AnimatorSet selectAnimator, unselectAnimator, loadingAnimator,
            reselectAnimator;
    /**
     * Last animator started by switchAnimator; its identity is compared with selectAnimator and
     * loadingAnimator to decide which end state to snap to on cancel.
     */
    public Animator currentAnimator;

    /**
     * Uses the Resources.getDrawable(int) overload, which takes no theme argument.
     */
    public Drawable getDrawableById(int id) {
        return context.getResources().getDrawable(id);
    }

    /**
     * visibility holds the wanted View visibility constant, and attached tells whether badgeView
     * may be touched; refresh is called by the night-mode listener only while visibility is
     * VISIBLE.
     */
    public abstract class BadgeHolder {
        public int visibility;
        public BadgeView badgeView;
        public boolean attached;

        @SuppressLint("PrivateResource")
        public abstract void refresh();
    }

    /**
     * Always returns true, so this view consumes the whole gesture and its parent sees no click
     * from these events.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                longPressTriggered = false;
                if (longPressTask == null) {
                    longPressTask = new LongPressRunnable();
                }
                // holding the press for one second counts as a long press
                postDelayed(longPressTask, 1000L);
                break;
            case MotionEvent.ACTION_MOVE:
                // The box is the view bounds widened by touchSlop on each side; for example, with
                // a width of 200 and a slop of 16, x must stay in the range -16 to 215.
                if (!isWithinSlop(x, y, touchSlop) && pressed) {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A press that was moved out or cancelled ends with no click; the runnable still
                // posted does nothing, because it checks pressed.
                if (!pressed) {
                    break;
                }
                // Release before the one-second runnable fires counts as a tap: the pending
                // runnable is removed, an already selected tab goes through select() into
                // setChecked's reselect branch, and then the click listener runs.
                if (!longPressTriggered) {
                    if (longPressTask != null) {
                        removeCallbacks(longPressTask);
                    }
                    if (tabInfo.selected) {
                        select();
                    }
                    performClick();
                }
                pressed = false;
                break;
            default:
                // ACTION_CANCEL and any other action also end the press, so a later ACTION_UP will
                // not click.
                pressed = false;
                break;
        }
        return true;
    }

    /**
     * On a long press an unselected tab is clicked just as on a tap, while a selected tab is only
     * re-checked through setChecked(true) with no click.
     */
    public final class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            if (pressed) {
                longPressTriggered = true;
                if (!tabInfo.selected) {
                    performClick();
                } else {
                    setChecked(true);
                }
            }
        }
    }

    public NovelShelfTabItemView(Context context) {
        this(context, null);
        this.context = context;
    }

    public NovelShelfTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Clip-to-padding is turned off so that children may draw into the padding area.
     */
    public NovelShelfTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    public void refreshTextColor(TabInfo info) {
        if (info == null) {
            return;
        }
        // Night mode is read from ServiceRegistry at call time.
        applyTextColor(info, ServiceRegistry.isNightMode());
    }

    /**
     * A custom colour wins only when hasCustomTheme is set and the colour for the current mode and
     * selection is not Color.TRANSPARENT (0); otherwise the resource colour id for the selected or
     * normal state is used.
     */
    public final void applyTextColor(TabInfo info, boolean isNightMode) {
        if (titleView == null || info == null) {
            return;
        }

        if (info.hasCustomTheme && resolveTextColor(info, isNightMode) != Color.TRANSPARENT) {
            if (logEnabled) {
                Log.d("BaseTabItemView", "------------------>setTabTextColor: 生效运营文字颜色");
            }
            titleView.setTextColor(resolveTextColor(info, isNightMode));
        } else {
            titleView.setTextColor(NovelAdUtils.getColorById(info.selected ? info.selectedColorId : info.normalColorId));
        }
    }

    /**
     * Picks one of four colours by mode and selection; for example, night mode with selected true
     * returns nightSelectedColor.
     */
    public final int resolveTextColor(TabInfo tabInfo, boolean isNightMode) {
        if (isNightMode) {
            return tabInfo.selected ? tabInfo.nightSelectedColor : tabInfo.nightNormalColor;
        } else {
            return tabInfo.selected ? tabInfo.daySelectedColor : tabInfo.dayNormalColor;
        }
    }

    /**
     * Four cases: checking an unchecked tab runs a fresh select animator; checking a checked tab
     * runs the reselect animator only if the selected icon is fully visible; unchecking a checked
     * tab runs the loading or unselect animator; unchecking an unchecked tab does nothing.
     */
    public final void setChecked(boolean checked) {
        if (checked) {
            if (!tabInfo.selected) {
                tabInfo.selected = checked;
                if (logEnabled) {
                    Log.d("BaseTabItemView", "------------------>setChecked: begin ");
                }

                // The timestamp is used only by the debug log below.
                long begin = System.currentTimeMillis();
                if (selectAnimator != null) {
                    selectAnimator.cancel();
                    selectAnimator = null;
                }
                createSelectAnimator();

                if (logEnabled) {
                    Log.d("BaseTabItemView", Logger.buildMessage("------------------>setChecked: end, cost ")
                            .append(System.currentTimeMillis() - begin).toString());
                }
                switchAnimator(selectAnimator);
            } else if (selectedIcon != null && selectedIcon.get().getAlpha() == 1f) {
                if (reselectAnimator == null) {
                    prepareReselectAnimator();
                }

                switchAnimator(reselectAnimator);
            }
        } else if (tabInfo.selected) {
            tabInfo.selected = checked;
            // If the loading icon is showing, the loading animator brings back the normal icon and
            // hides the loading one; otherwise the unselect animator hides the selected icon.
            if (loadingIcon != null && loadingIcon.get().getAlpha() == 1f) {
                if (loadingAnimator != null) {
                    loadingAnimator.cancel();
                    loadingAnimator = null;
                }
                createLoadingAnimator();
                switchAnimator(loadingAnimator);
            } else {
                if (unselectAnimator != null) {
                    unselectAnimator.cancel();
                    unselectAnimator = null;
                }
                createUnselectAnimator();
                switchAnimator(unselectAnimator);
            }
        }
    }

    /**
     * The view's own bounds come from getRight minus getLeft and getBottom minus getTop, and event
     * coordinates are local, so the origin is 0,0.
     */
    public boolean isWithinSlop(float x, float y, float slop) {
        return x >= -slop && y >= -slop
                && x < ((getRight() - getLeft()) + slop)
                && y < ((getBottom() - getTop()) + slop);
    }

    /**
     * Zero durations make the set jump to its end alphas as soon as it starts, while still being
     * an Animator that switchAnimator can cancel.
     */
    public void createSelectAnimator() {
        ObjectAnimator hideNormalAnimator = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 1.0f, 0.0f);
        hideNormalAnimator.setDuration(0);
        ObjectAnimator showSelectedAnimator = ObjectAnimator.ofFloat(selectedIcon.get(), "alpha", 0.0f, 1.0f);
        showSelectedAnimator.setDuration(0);

        selectAnimator = new AnimatorSet();
        selectAnimator.playTogether(hideNormalAnimator, showSelectedAnimator);
    }

    public void createLoadingAnimator() {
        // Without a loading holder, that is when bindView was called with hasLoading false, no
        // animator is built and loadingAnimator stays null.
        if (loadingIcon == null) {
            return;
        }
        ObjectAnimator showNormalAnimator = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 0f, 1f);
        showNormalAnimator.setDuration(0);
        ObjectAnimator hideLoadingAnimator = ObjectAnimator.ofFloat(loadingIcon.get(), "alpha", 1f, 0f);
        hideLoadingAnimator.setDuration(0);

        loadingAnimator = new AnimatorSet();
        loadingAnimator.playTogether(showNormalAnimator, hideLoadingAnimator);
    }

    public void prepareReselectAnimator() {}

    public void createUnselectAnimator() {
        ObjectAnimator showNormalAnimator = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 0f, 1f);
        showNormalAnimator.setDuration(0);
        ObjectAnimator hideSelectedAnimator = ObjectAnimator.ofFloat(selectedIcon.get(), "alpha", 1f, 0f);
        hideSelectedAnimator.setDuration(0);

        unselectAnimator = new AnimatorSet();
        unselectAnimator.playTogether(showNormalAnimator, hideSelectedAnimator);
    }

    public TabInfo getHomeTabInfo() {
        return tabInfo;
    }


    /**
     * The layout is inflated into this view before the null check, so a null info leaves a bare
     * layout with a title view but no tabInfo or icon holders.
     */
    public void bindView(TabInfo homeTabInfo, boolean hasLoading) {
        int layoutId = com.example.novelaarmerge.R.layout.novel_home_tab_item_layout_b;
        Context ctx = getContext();
        LayoutInflater.from(ctx).inflate(layoutId, this, true);

        titleView = (TextView) findViewById(com.example.novelaarmerge.R.id.home_tab_item_textview);

        if (homeTabInfo == null) {
            return;
        }

        this.tabInfo = homeTabInfo;
        if (titleView != null) {
            titleView.setText(tabInfo.title);
            applyTextColor(this.tabInfo, ServiceRegistry.isNightMode());
        }

        // Each holder inflates its ViewStub on the first get() and caches the result, starting it
        // at alpha 0; the drawable is picked from the captured homeTabInfo by theme and night mode
        // at that moment.
        normalIcon = new LazyView<ImageView>() {
            public ImageView imageView;

            @Override
            public ImageView get() {
                if (imageView == null) {
                    ViewStub stub = (ViewStub) NovelShelfTabItemView.this.findViewById(R.id.home_tab_item_imageview);
                    imageView = (ImageView) stub.inflate();
                    imageView.setAlpha(0f);
                    if (homeTabInfo.hasCustomTheme) {
                        if (ServiceRegistry.isNightMode()) {
                            imageView.setImageDrawable(homeTabInfo.nightNormalIcon);
                        } else {
                            imageView.setImageDrawable(homeTabInfo.dayNormalIcon);
                        }
                    } else {
                        imageView.setImageDrawable(NovelAdUtils.getNightAwareDrawable(homeTabInfo.normalIconId));
                    }
                }
                return imageView;
            }
        };
        selectedIcon = new LazyView<ImageView>() {
            public ImageView imageView;

            @Override
            public ImageView get() {
                if (imageView == null) {
                    ViewStub stub = (ViewStub) NovelShelfTabItemView.this.findViewById(R.id.home_tab_item_imageview_select);
                    imageView = (ImageView) stub.inflate();
                    imageView.setAlpha(0f);
                    if (homeTabInfo.hasCustomTheme) {
                        if (ServiceRegistry.isNightMode()) {
                            imageView.setImageDrawable(homeTabInfo.nightSelectedIcon);
                        } else {
                            imageView.setImageDrawable(homeTabInfo.daySelectedIcon);
                        }
                    } else {
                        imageView.setImageDrawable(NovelAdUtils.getNightAwareDrawable(homeTabInfo.selectedIconId));
                    }
                }
                return imageView;
            }
        };

        // The loading holder always uses the same drawable; if the helper returns null it loads
        // that resource again through context.
        if (hasLoading) {
            loadingIcon = new LazyView<ImageView>() {
                public ImageView imageView;

                @Override
                public ImageView get() {
                    if (imageView == null) {
                        ViewStub stub = (ViewStub) NovelShelfTabItemView.this.findViewById(R.id.home_tab_item_loading_view);
                        imageView = (ImageView) stub.inflate();
                        imageView.setAlpha(0f);
                        Drawable loadDrawable = getDrawableById(R.drawable.novel_home_tab_loading);
                        if (loadDrawable != null) {
                            imageView.setImageDrawable(loadDrawable);
                        } else {
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_home_tab_loading));
                        }
                    }
                    return imageView;
                }
            };
        }

        // Only the icon for the current state is inflated and made visible here; the other stub
        // stays uninflated until something calls its get().
        LazyView<ImageView> iconView = tabInfo.selected ? selectedIcon : normalIcon;
        iconView.get().setAlpha(1f);
    }

    /**
     * Calling get() on both holders inflates both stubs, and any newly inflated icon starts at
     * alpha 0; bindView has to have run first, or the holders are null.
     */
    public void updateIcons(TabInfo homeTabInfo) {
        if (homeTabInfo.hasCustomTheme) {
            if (ServiceRegistry.isNightMode()) {
                normalIcon.get().setImageDrawable(homeTabInfo.nightNormalIcon);
                selectedIcon.get().setImageDrawable(homeTabInfo.nightSelectedIcon);
            } else {
                normalIcon.get().setImageDrawable(homeTabInfo.dayNormalIcon);
                selectedIcon.get().setImageDrawable(homeTabInfo.daySelectedIcon);
            }
        } else {
            normalIcon.get().setImageDrawable(NovelAdUtils.getNightAwareDrawable(homeTabInfo.normalIconId));
            selectedIcon.get().setImageDrawable(NovelAdUtils.getNightAwareDrawable(homeTabInfo.selectedIconId));
        }
    }

    public void setTabTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Cancelling a running select animator snaps to the selected state: selected icon visible at
     * scale 1 with the checked colour. Cancelling a loading animator snaps to the normal icon,
     * sets the selected icon to scale 0.9 and applies the normal colour. next is cancelled and
     * restarted so it always runs from its start values; a null next only cancels the current
     * animator.
     */
    public void switchAnimator(Animator next) {
        if (currentAnimator != null) {
            currentAnimator.cancel();
            if (currentAnimator == selectAnimator) {
                normalIcon.get().setAlpha(0f);
                selectedIcon.get().setAlpha(1f);
                selectedIcon.get().setScaleX(1.0f);
                selectedIcon.get().setScaleY(1.0f);
                if (titleView != null) {
                    titleView.setTextColor(getTabCheckedColor());
                }
            } else if (currentAnimator == loadingAnimator) {
                loadingIcon.get().setAlpha(0f);
                normalIcon.get().setAlpha(1f);
                selectedIcon.get().setScaleX(0.9f);
                selectedIcon.get().setScaleY(0.9f);
                if (titleView != null) {
                    titleView.setTextColor(getTabNormalColor());
                }
            }
        }

        if (next != null) {
            next.cancel();
            next.start();
            currentAnimator = next;
        }
    }

    public void applyTextColorState(boolean isNightMode) {
        titleView.setTextColor(NovelAdUtils.getColorById(isNightMode ? tabInfo.selectedColorId : tabInfo.normalColorId));
    }

    /**
     * Returns 0 without a title view or tabInfo. The custom test goes through resolveTextColor
     * with the current selection, yet the colour returned is always the selected variant; for
     * example, with selected false, a dayNormalColor of TRANSPARENT makes it fall back to
     * selectedColorId.
     */
    private int getTabCheckedColor() {
        int color = 0;
        if (titleView != null) {
            boolean isNightMode = ServiceRegistry.isNightMode();
            TabInfo tabInfo = this.tabInfo;
            if (tabInfo != null) {
                if (tabInfo.hasCustomTheme && resolveTextColor(tabInfo, isNightMode) != Color.TRANSPARENT) {
                    if (logEnabled) {
                        Log.d("BaseTabItemView", "------------------>getTabCheckedColor: 获取运营文字选中态颜色");
                    }
                    color = isNightMode ? tabInfo.nightSelectedColor : tabInfo.daySelectedColor;
                } else {
                    color = NovelAdUtils.getColorById(tabInfo.selectedColorId);
                }
            }
        }
        return color;
    }

    /**
     * Same rules as getTabCheckedColor, but it returns the normal variant: the night or day normal
     * colour, or the resource normalColorId.
     */
    private int getTabNormalColor() {
        int color = 0;
        if (titleView != null) {
            boolean isNightMode = ServiceRegistry.isNightMode();
            TabInfo tabInfo = this.tabInfo;
            if (tabInfo != null) {
                if (tabInfo.hasCustomTheme && resolveTextColor(tabInfo, isNightMode) != Color.TRANSPARENT) {
                    if (logEnabled) {
                        Log.d("BaseTabItemView", "------------------>getTabNormalColor: 获取运营文字正常颜色");
                    }
                    color = isNightMode ? tabInfo.nightNormalColor : tabInfo.dayNormalColor;
                } else {
                    color = NovelAdUtils.getColorById(tabInfo.normalColorId);
                }
            }
        }
        return color;
    }

    public void setBadgeShow(boolean show) {
        
    }

    /**
     * GONE is recorded in the holder even when the badge is not attached; the view itself is
     * hidden only when attached and badgeView exists.
     */
    public void hideBadge() {
        final BadgeHolder badge = this.badge;
        if (badge == null) {
            return;
        }
        badge.visibility = GONE;
        if (!badge.attached) {
            return;
        }

        if (badge.badgeView != null) {
            badge.badgeView.setVisibility(GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered with this view. On each night-mode change it refreshes a
        // visible badge, drops three cached animators so setChecked builds them again, reapplies
        // the text colour and swaps icon drawables; each get() call inflates a stub that has not
        // been inflated yet.
        VideoPlayerApi.PlayerHelper.registerWithListener(this, new ToggleListener() {
            @Override
            public void onNightModeChanged(boolean isNightMode) {
                if (badge != null && badge.visibility == VISIBLE) {
                    badge.refresh();
                }
                selectAnimator = null;
                unselectAnimator = null;
                loadingAnimator = null;

                if (tabInfo != null) {
                    applyTextColor(tabInfo, isNightMode);
                    if (tabInfo.hasCustomTheme) {
                        if (isNightMode) {
                            if (selectedIcon != null) {
                                selectedIcon.get().setImageDrawable(tabInfo.nightSelectedIcon);
                            }
                            if (normalIcon != null) {
                                normalIcon.get().setImageDrawable(tabInfo.nightNormalIcon);
                            }
                        } else {
                            if (selectedIcon != null) {
                                selectedIcon.get().setImageDrawable(tabInfo.daySelectedIcon);
                            }
                            if (normalIcon != null) {
                                normalIcon.get().setImageDrawable(tabInfo.dayNormalIcon);
                            }
                        }
                    } else {
                        if (selectedIcon != null) {
                            selectedIcon.get().setImageDrawable(NovelAdUtils.getNightAwareDrawable(tabInfo.selectedIconId));
                        }
                        if (normalIcon != null) {
                            normalIcon.get().setImageDrawable(NovelAdUtils.getNightAwareDrawable(tabInfo.normalIconId));
                        }
                        // The loading drawable is reloaded only on the non-custom-theme path.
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
     * Marker type so that setTabOnClickListener accepts only tab-specific listeners, which are
     * then forwarded to the base setOnClickListener.
     */
    public static abstract class TabClickListener implements OnClickListener{

    }
    public void setTabOnClickListener(TabClickListener tabItemOnClickListener) {
        super.setOnClickListener(tabItemOnClickListener);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Same as setChecked(true); the tap path calls it for an already selected tab.
     */
    public void select() {
        setChecked(true);
    }

    /** Takes the tab's colours again (ShelfTabController's refresh). */
    public void applyTabInfo(TabInfo tabInfo) {
        refreshTextColor(tabInfo);
    }

    /**
     * Rebinds with no loading icon, which inflates the layout into this view again and replaces
     * the icon holders.
     */
    public void setTabInfo(TabInfo tabInfo) {
        bindView(tabInfo, false);
    }
}
