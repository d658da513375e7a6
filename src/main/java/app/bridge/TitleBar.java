/*
 * Drives an in-page title bar whose views are looked up by id under a parent container when the
 * instance is built. Two string states steer layout: titleMode "custom" hides the native title and
 * background, and navStyle decides whether the bar is moved into the custom container and how
 * opaque its background is. setTitleColor picks a light or dark theme through applyTheme, which
 * retints every capsule icon, resets the dividers and updates the status bar. The alpha field is
 * shared by onScrolled, setTitleNavStyle and setTitleBarBackground, so a fade survives a color
 * change. Capsule clicks are tracked and then routed to onFavClick, onMoreClicked, onHomeClick or
 * the exit flow.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.ColorInt;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.bytedance.miniapp.LoadingRotateDrawable;
import com.tt.miniapp.R;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import app.host.core.theme.ThemeConfig;
import app.host.core.util.DisplayUtil;
import app.host.core.log.EventLogger;
import com.tt.miniapp.route.PageRouter;
import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.StatusBarTinter;
import app.sdk.runtime.exit.state.ExitState;
import app.host.proxy.permission.ApiPermission;
import app.host.page.Navigator;
import app.game.bridge.ExitDialogManager;
import app.game.bridge.ThreadUtils;
import app.core.base.runtime.feature.permission.AppBrandUtils;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * Wraps the title bar views found inside parentContainer: the title text with its loading spinner,
 * the home and close buttons, and the capsule (favorite, more, back). Construction also registers
 * the instance with LanguageManager and FavoriteGuideManager.
 */
public class TitleBar implements MenuButton, ViewInitializer {

    /**
     * MenuButton for when no page fragment is rendered: opening the more menu throws, favorite
     * updates still go to FavoriteGuideManager, and capsule visibility requests are ignored.
     */
    public static final MenuButton NO_RENDER_CALLBACK = new MenuButton() {
        @Override
        public void openMoreMenu() {
            throw new IllegalStateException("disable to do this action when Fragment not render");
        }

        @Override
        public void updateFavorite(boolean favorite) {
            FavoriteGuideManager.getInstance().updateFavorite(favorite);
        }

        @Override
        public void setCapsuleVisible(boolean visible) {
        }
    };
    /**
     * Background alpha from 0 to 255; it is reapplied whenever the background color changes,
     * because setBackgroundColor installs a new drawable.
     */
    public int alpha = 0;
    public Activity activity;
    @ColorInt
    public int bgColor;
    public View capsuleDivider;
    public View capsuleFavDivider;
    public ImageView capsuleMoreButton;
    public LinearLayout capsuleContainer;
    public ImageView capsuleBackButton;
    public Context context;
    public boolean customAttached = false;
    public View leftContainer;
    public LinearLayout homeContainer;
    public ImageView homeButton;
    public ImageView closeButton;
    /**
     * Holds "auto", "always" or "none" once setTitleNavStyle accepts a value; it is null before
     * that.
     */
    public String navStyle;
    public final ViewGroup parentContainer;
    public View titleBarView;
    public ImageView favButton;

    public boolean lightTheme = true;
    public String titleMode;
    public LoadingRotateDrawable loadingDrawable;
    /**
     * Records the last value passed to setTitleAlignedLeft.
     */
    public boolean statusBarApplied = false;
    public int titleColor;
    public String rawTitle;
    public TextView titleView;
    public View titleContainer;
    /**
     * While true, setFavVisible and setCapsuleMoreVisible hide their dividers even when the
     * neighbouring button is shown.
     */
    public boolean updating = false;
    /**
     * Stays null until setFavored runs, so isFavored can report an unknown state as distinct from
     * false.
     */
    public Boolean favState = null;

    public void onHomeClick() {
    }

    public void onFavClick() {
    }

    @Override
    public void openMoreMenu() {
        // Performs a real click on the more button on the UI thread, so the menu goes through the
        // same listener (tracking plus onMoreClicked) as a user tap; if the view is missing, the
        // failure is only logged.
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View findViewById = TitleBar.this.parentContainer.findViewById(R.id.microapp_m_titlebar_capsule_more);
                if (findViewById != null) {
                    findViewById.performClick();
                } else {
                    EventLogger.log("tma_BaseTitleBar", "capsuleMoreButton is null");
                }
            }
        });
    }

    @Override
    public void updateFavorite(boolean favorite) {
        FavoriteGuideManager.getInstance().updateFavorite(favorite);
    }

    public boolean isMoreVisible() {
        // 0 is View.VISIBLE; GONE and INVISIBLE both count as hidden.
        return this.capsuleMoreButton.getVisibility() == 0;
    }

    public ImageView getMoreButton() {
        return this.capsuleMoreButton;
    }

    public void setFavVisible(boolean visible) {
        // 0 is VISIBLE and 8 is GONE; the favorite divider shows only when the button is visible
        // and no update is in progress.
        this.favButton.setVisibility(visible ? 0 : 8);
        this.capsuleFavDivider.setVisibility((!visible || this.updating) ? 8 : 0);
    }

    public boolean isFavShown() {
        return this.favButton.getVisibility() == 0;
    }

    public void setFavored(boolean favored) {
        // Stores the state before the icon swap so isFavored matches the drawn icon; true selects
        // the faved drawable.
        this.favState = Boolean.valueOf(favored);
        this.favButton.setImageDrawable(this.context.getDrawable(favored ? R.drawable.microapp_m_titlebar_menu_faved_light : R.drawable.microapp_m_titlebar_menu_fav_light));
    }

    @Nullable
    public Boolean isFavored() {
        return this.favState;
    }

    /**
     * Views are bound before the instance is handed to LanguageManager and FavoriteGuideManager,
     * so every view field is set by then. Layout direction is applied here and again on each
     * language change.
     */
    public TitleBar(Context context, @NonNull ViewGroup viewGroup) {
        this.parentContainer = viewGroup;
        this.context = context;
        bindViews(viewGroup);
        LanguageManager.getInstance().register(this);
        AppBrandLogger.d("tma_BaseTitleBar", DisplayUtil.getLayoutInfo());
        DisplayUtil.applyLayoutDirection(this.parentContainer);
        FavoriteGuideManager.getInstance().bind(this);
    }

    public void setHomeVisible(boolean visible) {
        this.homeContainer.setVisibility(visible ? 0 : 8);
    }

    public void setCapsuleMoreVisible(boolean visible) {
        int dividerVisibility;
        this.capsuleMoreButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        View view = this.capsuleDivider;
        // For example, visible true with updating false shows the divider, while visible false
        // hides both the button and the divider.
        if (visible && !this.updating) {
            dividerVisibility = View.VISIBLE;
        } else {
            dividerVisibility = View.GONE;
        }
        view.setVisibility(dividerVisibility);
    }

    public void setCloseVisible(boolean visible) {
        this.closeButton.setVisibility(visible ? 0 : 8);
    }

    public void setTitleText(@Nullable String title, boolean keepRaw) {
        // In custom mode the title is not forced visible, so it stays hidden as setPageMode left
        // it.
        if (!isCustomMode()) {
            DisplayUtil.setVisibility(this.titleView, 0);
        }
        // With keepRaw true the text is also kept as rawTitle, so getTitle(true) returns it even after
        // later display-only changes. A null title is shown as empty text.
        if (keepRaw) {
            this.rawTitle = title;
        }
        this.titleView.setText(title == null ? "" : title);
    }

    @Nullable
    public String getTitle(boolean raw) {
        // raw true returns the last title stored with keepRaw, which may be null; false returns
        // the displayed text, which is "" when the title was set to null.
        return raw ? this.rawTitle : this.titleView.getText().toString();
    }

    @UiThread
    public void setCapsuleVisible(boolean visible) {
        // Hidden uses INVISIBLE (4) rather than GONE, so the capsule keeps its space and a title
        // aligned against it does not move.
        this.capsuleContainer.setVisibility(visible ? 0 : 4);
    }

    /**
     * Has no effect in custom mode. Starting builds a spinner that matches the current theme;
     * stopping swaps in a transparent ColorDrawable, so the drawable keeps its bounds but draws
     * nothing.
     */
    public void setLoading(boolean loading) {
        if (!isCustomMode()) {
            if (loading) {
                this.loadingDrawable.setDrawable(createLoadingDrawable(this.titleView.getContext()));
                this.loadingDrawable.startAnimation(0.0f, 360.0f, 1000, 1, -1);
                return;
            }
            this.loadingDrawable.stopAnimation();
            this.loadingDrawable.setDrawable(new ColorDrawable(0));
        }
    }

    public String getNavStyle() {
        return this.navStyle;
    }

    public void setPageMode(String mode) {
        // Both close button and title are hidden on every mode change; only the custom branch
        // moves the bar into the custom container.
        this.titleMode = mode;
        setCloseVisible(false);
        this.titleView.setVisibility(8);
        if (isCustomMode()) {
            attachCustomTitleBar();
        }
        // In custom mode the background becomes transparent regardless of the argument; otherwise
        // the stored bgColor is restored with the current alpha.
        setTitleBarBackground(isCustomMode() ? 0 : this.bgColor);
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
        this.titleView.setTextColor(color);
        // -1 is Color.WHITE, so a white title selects the dark theme and any other color selects
        // the light one. Black text (0xFF000000), for example, gives light.
        applyTheme(this.titleColor != -1);
    }

    private void applyTheme(boolean light) {
        this.lightTheme = light;
        ThemeConfig.getInstance();
        // updating is cleared again before the divider checks below, so at that point each divider
        // follows only its button's visibility.
        this.updating = true;
        int dividerVisibility = View.GONE;
        Drawable capsuleBackground = ContextCompat.getDrawable(this.context, light ? R.drawable.microapp_m_titlebar_bg_light : R.drawable.microapp_m_titlebar_bg_dark);
        int iconTint = Color.WHITE;
        int backTint = Color.WHITE;
        this.updating = false;
        Drawable homeBackground = ContextCompat.getDrawable(this.context, light ? R.drawable.microapp_m_titlebar_bg_light : R.drawable.microapp_m_titlebar_bg_dark);
        this.capsuleContainer.setBackground(capsuleBackground);
        this.homeButton.setBackground(homeBackground);
        Drawable moreIcon = ContextCompat.getDrawable(this.context, R.drawable.microapp_m_titlebar_menu_more_light);
        // The light theme tints icons with -14540254; the dark theme leaves them white.
        if (light) {
            iconTint = -14540254;
        }
        this.capsuleMoreButton.setImageDrawable(moreIcon);
        this.capsuleMoreButton.setColorFilter(iconTint);
        Drawable closeIcon = ContextCompat.getDrawable(this.context, R.drawable.microapp_m_titlebar_close_light);
        if (light) {
            backTint = -14540254;
        }
        this.capsuleBackButton.setImageDrawable(closeIcon);
        this.capsuleBackButton.setColorFilter(backTint);
        boolean notUpdating = !this.updating;
        View view = this.capsuleDivider;
        if (this.capsuleMoreButton.getVisibility() == View.VISIBLE && notUpdating && !this.updating) {
            dividerVisibility = View.VISIBLE;
        }
        view.setVisibility(dividerVisibility);
        this.capsuleFavDivider.setVisibility((this.favButton.getVisibility() != View.VISIBLE || !notUpdating || this.updating) ? View.GONE : View.VISIBLE);
        int color = this.context.getResources().getColor(light ? R.color.microapp_m_transparent_84 : R.color.microapp_m_white_76);
        this.capsuleDivider.setBackgroundColor(color);
        this.capsuleFavDivider.setBackgroundColor(color);
        if (!isCustomMode()) {
            Drawable homeIcon = ContextCompat.getDrawable(this.context, R.drawable.microapp_m_titlebar_home);
            if (light) {
                iconTint = -14540254;
            }
            this.homeButton.setImageDrawable(homeIcon);
            this.homeButton.setColorFilter(iconTint);
        }
        // This final pass reapplies tints to the close, favorite, more and back icons and sets the
        // title text to black or white, replacing the color setTitleColor applied just before.
        this.closeButton.setColorFilter(light ? -14540254 : Color.WHITE);
        this.titleView.setTextColor(light ? Color.BLACK : Color.WHITE);
        this.favButton.setColorFilter(light ? -14540254 : Color.WHITE);
        this.capsuleMoreButton.setColorFilter(light ? -14540254 : Color.WHITE);
        this.capsuleBackButton.setColorFilter(!light ? Color.WHITE : -14540254);
        // The spinner is rebuilt only while it is running; a stopped one gets the theme-correct
        // drawable on the next setLoading(true).
        if (this.loadingDrawable.isAnimating()) {
            this.loadingDrawable.setDrawable(createLoadingDrawable(this.titleView.getContext()));
        }
        refreshStatusBar();
    }

    private Drawable createLoadingDrawable(Context context) {
        if (context != null) {
            // The light theme uses the loading_dark resource and the dark theme uses
            // loading_light. A null context yields a null drawable.
            return context.getResources().getDrawable(this.lightTheme ? R.drawable.microapp_m_titlebar_loading_dark : R.drawable.microapp_m_titlebar_loading_light);
        }
        return null;
    }

    public View getTitleBarView() {
        return this.titleBarView;
    }

    public ImageView getCloseButton() {
        return this.closeButton;
    }

    /**
     * The layout rules are RelativeLayout constants: 14 is CENTER_HORIZONTAL, 16 is START_OF and
     * 17 is END_OF, and -1 means TRUE.
     */
    public void setTitleAlignedLeft(boolean alignLeft) {
        this.statusBarApplied = alignLeft;
        if (this.titleView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.titleContainer.getLayoutParams();
            // Left-aligned, the title container sits between the left container and the capsule
            // with no end margin, the spinner goes after the text, and 8dp of end padding is
            // added.
            if (alignLeft) {
                layoutParams.removeRule(14);
                layoutParams.addRule(17, this.leftContainer.getId());
                layoutParams.addRule(16, this.capsuleContainer.getId());
                layoutParams.setMarginEnd(0);
                ((RelativeLayout.LayoutParams) this.titleView.getLayoutParams()).removeRule(14);
                this.titleView.setCompoundDrawablesRelative(null, null, this.loadingDrawable, null);
                this.titleView.setPaddingRelative(0, 0, DensityUtil.dpToPx(this.titleView.getContext(), 8.0f), 0);
                return;
            }
            layoutParams.addRule(14, -1);
            layoutParams.removeRule(17);
            layoutParams.removeRule(16);
            // Centered, the end margin equals the capsule button width. The spinner is placed
            // before the text, and an equal amount of end padding (spinner width plus drawable
            // padding) keeps the text itself centered.
            layoutParams.setMarginEnd(this.context.getResources().getDimensionPixelSize(R.dimen.microapp_m_capsule_button_width));
            ((RelativeLayout.LayoutParams) this.titleView.getLayoutParams()).addRule(14, -1);
            this.titleView.setCompoundDrawablesRelative(this.loadingDrawable, null, null, null);
            int drawableWidth = this.loadingDrawable.getBounds().right - this.loadingDrawable.getBounds().left;
            this.titleView.setPaddingRelative(0, 0, drawableWidth + this.titleView.getCompoundDrawablePadding(), 0);
        }
    }

    /**
     * Returns 0 in custom mode; before the first layout pass the measured height is also 0.
     */
    public int getTitleBarHeight() {
        if (isCustomMode()) {
            return 0;
        }
        return this.titleBarView.getMeasuredHeight();
    }

    public void onScrolled(int scrollY) {
        // Only the "auto" style fades, and the height check prevents division by zero before
        // layout.
        if (!isCustomMode() && TextUtils.equals(this.navStyle, "auto") && getTitleBarHeight() > 0) {
            AppBrandLogger.d("tma_BaseTitleBar", Integer.valueOf(scrollY));
            // The fade spans twice the bar height, with integer division. For example, a height of
            // 100 gives a range of 200, so scrollY 50 gives 50*255/200 = 63, and scrollY 200 or
            // more gives 255.
            int titleBarHeight = getTitleBarHeight() * 2;
            if (scrollY < titleBarHeight) {
                this.alpha = (scrollY * 255) / titleBarHeight;
            } else {
                this.alpha = 255;
            }
            this.titleBarView.getBackground().setAlpha(this.alpha);
        }
    }

    public void setTitleNavStyle(String style) {
        // Any value other than the three known styles is ignored and leaves navStyle unchanged.
        if (TextUtils.equals(style, "auto") || TextUtils.equals(style, "always") || TextUtils.equals(style, "none")) {
            this.navStyle = style;
            if (!isCustomMode()) {
                // "none" makes the background fully opaque. "auto" and "always" move the bar into
                // the custom container and start it transparent; "auto" then fades in through
                // onScrolled.
                if ("none".equals(this.navStyle)) {
                    this.alpha = 255;
                } else {
                    attachCustomTitleBar();
                    this.alpha = 0;
                }
                this.titleBarView.getBackground().setAlpha(this.alpha);
            }
        }
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable gradientDrawable;
        Drawable background = this.titleBarView.getBackground();
        // The current background is turned into a GradientDrawable, keeping a plain
        // ColorDrawable's color, so the rounded corners do not drop the fill color.
        if (background == null) {
            gradientDrawable = new GradientDrawable();
        } else if (background instanceof ColorDrawable) {
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(((ColorDrawable) background).getColor());
            gradientDrawable = gradientDrawable2;
        } else {
            gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : new GradientDrawable();
        }
        // Shape 0 is RECTANGLE. The radii array holds an x,y pair per corner in the order
        // top-left, top-right, bottom-right, bottom-left.
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        this.titleBarView.setBackground(gradientDrawable);
    }

    public void setTitleBarBackground(@ColorInt int i) {
        // Outside custom mode the color is stored for setPageMode, and the current alpha is
        // reapplied because setBackgroundColor installs a new drawable. In custom mode the
        // argument is neither stored nor shown.
        if (!isCustomMode()) {
            this.bgColor = i;
            this.titleBarView.setBackgroundColor(i);
            this.titleBarView.getBackground().setAlpha(this.alpha);
            return;
        }
        this.titleBarView.setBackgroundColor(0);
    }

    @AnyThread
    public boolean dispatchTouch(@NonNull MotionEvent motionEvent) {
        View view = this.titleBarView;
        // Once the bar has been moved into the custom container, hit-testing uses that container's
        // bounds rather than the bar's own bounds.
        if (this.customAttached) {
            ViewParent parent = this.titleBarView.getParent();
            if (parent instanceof View) {
                view = (View) parent;
            }
        }
        return DisplayUtil.isTouchInside(view, motionEvent);
    }

    public Activity getActivity() {
        // An activity set through setActivity takes precedence; otherwise the context's current
        // activity is used, which may be null.
        Activity activity2 = this.activity;
        if (activity2 != null) {
            return activity2;
        }
        return AppbrandContext.getInst().getCurrentActivity();
    }

    public void setActivity(Activity activity2) {
        this.activity = activity2;
    }

    public boolean isCustomMode() {
        return "custom".equals(this.titleMode);
    }

    public boolean isLightTheme() {
        return this.lightTheme;
    }

    /**
     * Every view except the bar itself is looked up inside titleBarView, so those ids must live
     * under it. The spinner starts as a transparent 16dp square. Each click listener records the
     * click before acting.
     */
    private void bindViews(@NonNull ViewGroup viewGroup) {
        this.titleBarView = viewGroup.findViewById(R.id.microapp_m_titleBar_content);
        this.leftContainer = this.titleBarView.findViewById(R.id.microapp_m_titlebar_left_container);
        this.closeButton = (ImageView) this.titleBarView.findViewById(R.id.microapp_m_page_close);
        this.homeContainer = (LinearLayout) this.titleBarView.findViewById(R.id.microapp_m_titlebar_home_container);
        this.homeButton = (ImageView) this.titleBarView.findViewById(R.id.microapp_m_titlebar_home);
        this.titleContainer = this.titleBarView.findViewById(R.id.microapp_m_titlebar_title_container);
        this.titleView = (TextView) this.titleBarView.findViewById(R.id.microapp_m_page_title);
        this.loadingDrawable = new LoadingRotateDrawable(this.titleView, new ColorDrawable(0));
        int size = DensityUtil.dpToPx(this.titleView.getContext(), 16.0f);
        this.loadingDrawable.setBounds(0, 0, size, size);
        this.capsuleContainer = (LinearLayout) this.titleBarView.findViewById(R.id.microapp_m_titlebar_capsule);
        this.favButton = (ImageView) this.titleBarView.findViewById(R.id.microapp_m_titlebar_fav);
        this.capsuleFavDivider = this.titleBarView.findViewById(R.id.microapp_m_titlebar_capsule_fav_divider);
        this.capsuleMoreButton = (ImageView) this.titleBarView.findViewById(R.id.microapp_m_titlebar_capsule_more);
        this.capsuleDivider = this.titleBarView.findViewById(R.id.microapp_m_titlebar_capsule_divider);
        this.capsuleBackButton = (ImageView) this.titleBarView.findViewById(R.id.microapp_m_titlebar_capsule_back);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickTracker.ClickTracker.trackClick(view);
                // Closing only happens when a PageRouter service is registered; otherwise the
                // click has no effect beyond tracking.
                PageRouter pageRouter = AppBrandApplication.getInstance().getService(PageRouter.class);
                if (pageRouter != null) {
                    pageRouter.closePage();
                }
            }
        });
        this.capsuleBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickTracker.ClickTracker.trackClick(view);
                TitleBar titleBar = TitleBar.this;
                AppBrandUtils.reportEvent("click_close_btn");
                // The exit reason and a reset confirmation flag are recorded before the decision,
                // so both the dialog path and the direct close see them.
                ExitState.exitReason = "btn";
                ExitState.exitConfirmed = false;
                if (ApiPermission.isConfirmExitEnabled()) {
                    // When confirm-before-exit is enabled, the dialog decides through
                    // CloseConfirmCallback; otherwise the app closes immediately.
                    ExitDialogManager.getInstance().show(false, new CloseConfirmCallback(titleBar));
                } else {
                    titleBar.closeApp();
                }
            }
        });
        this.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickTracker.ClickTracker.trackClick(view);
                TitleBar.this.onFavClick();
            }
        });
        this.capsuleMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickTracker.ClickTracker.trackClick(view);
                TitleBar.this.onMoreClicked();
            }
        });
        this.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickTracker.ClickTracker.trackClick(view);
                TitleBar.this.onHomeClick();
            }
        });
    }

    private void attachCustomTitleBar() {
        // The flag is set before the move so that dispatchTouch starts hit-testing against the new
        // parent.
        this.customAttached = true;
        // A view can have only one parent, and addView rejects a child that still has one, so the
        // bar is detached first.
        DisplayUtil.removeFromParent(this.titleBarView);
        ((RelativeLayout) this.parentContainer.findViewById(R.id.microapp_m_custom_titlebar_container)).addView(this.titleBarView);
    }

    @MainThread
    public void refreshStatusBar() {
        boolean isLightTheme = isLightTheme();
        Activity activity2 = getActivity();
        // Skipped when no activity is available, and on devices below API 23, where the window
        // dark-mode call is not made.
        if (activity2 != null && Build.VERSION.SDK_INT >= 23) {
            StatusBarTinter.setWindowDarkMode(activity2.getWindow(), isLightTheme);
        }
    }

    public void onMoreClicked() {
        // The click event is sent only once app info has been loaded.
        if (AppBrandApplication.getInstance().getAppInfo() != null) {
            new EventBuilder("mp_more_btn_click").send();
        }
    }

    public void closeApp() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs the exit navigation through ThreadUtils.runSafely with the current
                // activity; the activity is looked up again when the runnable executes.
                Navigator.Actions.exit(TitleBar.this.getActivity(), 2);
            }
        };
        ThreadUtils.runSafely(getActivity(), runnable);
    }

    @Override
    public void onLanguageChange() {
        AppBrandLogger.d("tma_BaseTitleBar", "onLanguageChange:RTL:" + LanguageManager.getInstance().isRtl());
        // Reapplies layout direction so the bar follows an RTL or LTR switch.
        DisplayUtil.applyLayoutDirection(this.parentContainer);
    }

    @UiThread
    public void setImmersive(boolean immersive) {
        View view;
        View.OnApplyWindowInsetsListener listener;
        // The chosen layout is applied now and again on every window-insets dispatch, and default
        // inset handling still runs afterwards. A later call replaces the listener, so only the
        // newest mode persists.
        if (immersive) {
            DisplayUtil.applyImmersiveLayout(this.context, this.titleBarView);
            view = this.titleBarView;
            listener = new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    TitleBar titleBar = TitleBar.this;
                    DisplayUtil.applyImmersiveLayout(titleBar.context, titleBar.titleBarView);
                    return view.onApplyWindowInsets(insets);
                }
            };
        } else {
            DisplayUtil.applyNormalLayout(this.context, this.titleBarView);
            view = this.titleBarView;
            listener = new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    TitleBar titleBar = TitleBar.this;
                    DisplayUtil.applyNormalLayout(titleBar.context, titleBar.titleBarView);
                    return view.onApplyWindowInsets(insets);
                }
            };
        }
        view.setOnApplyWindowInsetsListener(listener);
    }
}
