/*
 * Builds and drives the reader's bottom settings menu: background color swatches, row spacing
 * buttons, font size and brightness subviews, and the auto-scroll and more-settings buttons.
 * getFooterContentView inflates the layout and binds the views, so it must run before applyTheme,
 * updateAutoPagingButton or the listener setters, which dereference those fields. Clicks go to
 * onClick, which forwards action codes to the MenuListener and re-marks the selected swatch. Theme
 * changes arrive through onAlphaModeChanged, which reconciles the menu's day/night mode with the
 * presenter's color profile. The orientationLoaded flag and the static orientation string,
 * refreshed on hide, decide which delayed task onShow posts.
 */
package app.reader.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.BackgroundItemMenuView;
import com.baidu.searchbox.reader.view.BrightMenuView;
import com.baidu.searchbox.reader.view.TextSizeMenuView;
import com.example.novelaarmerge.R;

import app.reader.android.AndroidLibrary;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.book.BookSource;
import app.reader.cache.ReaderHolder;
import app.reader.core.api.ReaderController;
import app.reader.menu2.MenuAction13Task;
import app.reader.menu2.MenuAction9Task;
import app.reader.menu2.ReaderHelper;
import app.reader.menu2.ReaderMenuController;
import app.reader.menu2.ReaderPanelController;
import app.reader.page2.ReaderPresenter;
import app.reader.style.StyleManager;
import app.reader.util.ReaderUtils;
import lib.stats.tracker.click.ClickTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import novel.ad.util.NovelAdUtils;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

@SuppressLint("ViewConstructor")
public class ReaderSettingMenu extends BMenuView implements View.OnClickListener, ReaderPanelController.PanelListener {
    public View contentView;
    public BrightMenuView brightMenuView;
    public TextSizeMenuView fontSizeMenuView;
    public BackgroundItemMenuView defaultColorItem;
    public BackgroundItemMenuView grayItem;
    public BackgroundItemMenuView greenItem;
    public BackgroundItemMenuView yellowItem;
    public BackgroundItemMenuView pinkItem;
    public BackgroundItemMenuView brownItem;
    /**
     * Receives action codes from onClick: 12 for more settings, 14 for auto scroll, and 3 to 8 for
     * the background swatches; while null, onClick forwards nothing.
     */
    public MenuListener menuListener;
    public View autoScrollButton;
    public View exitTopLine;
    public TextView autoScrollText;
    public TextView moreSettingText;

    // Reports the chosen background color to statistics; ids are the menu action codes.
    public static void trackBackgroundClick(int id) {
        // Codes 3 to 8 match the ones bindViews gives the six swatches; any other code falls back
        // to getSource, which labels the current color state instead of a clicked swatch.
        String value;
        if (id == 8) {
            value = "grey";
        } else if (id == 4) {
            value = "green";
        } else if (id == 5) {
            value = "orange";
        } else if (id == 6) {
            value = "pink";
        } else if (id == 7) {
            value = "brown";
        } else if (id == 3) {
            value = "default";
        } else {
            value = getSource();
        }
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        Book book;
        String readerType = "novel";
        // The event is tagged novel_native only when a presenter exists, it has a current book and
        // that book's read type is LOCAL_TXT; every other case keeps novel.
        if (presenter != null && (book = presenter.currentBook) != null && book.getReadType() == BookSource.CatalogType.LOCAL_TXT) {
            readerType = "novel_native";
        }
        ReaderUtils.logBookEvent(readerType, "click", "reader_setting_backgroundcolor", value, "");
    }

    /**
     * Derives a statistics label from the presenter's color state: any current profile name other
     * than defaultDark yields night, and only with defaultDark does the cached name pick the
     * swatch label.
     */
    public static String getSource() {
        String mCachedName;
        String mCurrentName;
        String value = "simple";
        ReaderPresenter salaApi = (ReaderPresenter) ReaderController.instance;
        if (salaApi != null) {
            mCachedName = salaApi.getColorCachedName();
            mCurrentName = salaApi.getColorProfileName();
        } else {
            mCachedName = value;
            mCurrentName = mCachedName;
        }
        // With no presenter both names are simple, so this test passes and the result is night.
        if (!"defaultDark".equals(mCurrentName)) {
            return "night";
        }
        if ("simple".equals(mCachedName)) {
            return "default";
        }
        if ("gray".equals(mCachedName)) {
            return "grey";
        }
        if ("eye_friendly".equals(mCachedName)) {
            return "green";
        }
        if ("parchment".equals(mCachedName)) {
            return "orange";
        }
        if ("memory".equals(mCachedName)) {
            return "pink";
        }
        if ("darkyellow".equals(mCachedName)) {
            return "brown";
        }
        // Cached names not listed above also report default.
        return "default";
    }

    /**
     * Pairs a swatch view with the action code sent to the MenuListener when that view is tapped;
     * onClick finds the pair by comparing views.
     */
    public static class BackgroundColorItem {
        public int colorId;
        public View view;

        public BackgroundColorItem(int colorId2, View view2) {
            this.colorId = colorId2;
            this.view = view2;
        }
    }

    public FBReader reader;
    /**
     * Used by onClick only to resync brightness after a swatch tap in night mode; may stay null.
     */
    public ReaderMenuController controller;
    public LinearLayout footerLayout;
    public LinearLayout rowSpacingNarrowLayout;
    public LinearLayout rowSpacingNormalLayout;
    public LinearLayout rowSpacingWideLayout;
    public ImageView rowSpacingNarrowIcon;
    public ImageView rowSpacingNormalIcon;
    public ImageView rowSpacingWideIcon;
    /**
     * Rebuilt by each bindViews call, in the order default, green, yellow, pink, brown, gray.
     */
    public List<BackgroundColorItem> backgroundItems;
    /**
     * Static, so it is shared by all instances; loadOrientation overwrites it and onShow compares
     * it with landscape.
     */
    public static String orientation = "portrait";

    /**
     * Maps the current style's line spacing value to the codes setRowSpacingBtnStatus accepts: 161
     * or 8 give 20 (narrow), 180 or 15 give 22 (wide), and any other value gives 21 (normal).
     */
    private int getCurrentRowSpacing() {
        int rowSpacing = StyleManager.getInstance().getCurrentStyle().lineSpacing.getValue();
        if (rowSpacing == 161 || rowSpacing == 8) {
            return 20;
        }
        if (rowSpacing == 180 || rowSpacing == 15) {
            return 22;
        }
        return 21;
    }

    /**
     * Each swatch's background is looked up by resource name through ReaderHelper; the same six
     * names are requested whatever isDay is.
     */
    private void setColorTheme(boolean isDay) {
        this.defaultColorItem.setBackground(ReaderHelper.getNovelResDrawable("bdreader_menu_item_bgcolor_default"));
        this.grayItem.setBackground(ReaderHelper.getNovelResDrawable("bdreader_menu_item_bgcolor_gray"));
        this.greenItem.setBackground(ReaderHelper.getNovelResDrawable("bdreader_menu_item_bgcolor_green"));
        this.yellowItem.setBackground(ReaderHelper.getNovelResDrawable("bdreader_menu_item_bgcolor_yellow"));
        this.pinkItem.setBackground(ReaderHelper.getNovelResDrawable("bdreader_menu_item_bgcolor_pink"));
        this.brownItem.setBackground(ReaderHelper.getNovelResDrawable("bdreader_menu_item_bgcolor_brown"));
    }

    /**
     * In day mode only the swatch matching the presenter's cached color name is marked, and the
     * others are left as they were; an unknown name marks none, and a missing presenter counts as
     * simple, so the default swatch is marked.
     */
    private void setBgColorItemStatus(boolean isDay) {
        if (isDay) {
            String colorProfile;
            ReaderPresenter salaApi = (ReaderPresenter) ReaderController.instance;
            if (salaApi != null) {
                colorProfile = salaApi.getColorCachedName();
            } else {
                colorProfile = "simple";
            }
            // Read once and applied as the highlight color of whichever swatch matches.
            int color = getResources().getColor(R.color.FFFF824A);
            if ("simple".equals(colorProfile)) {
                this.defaultColorItem.setSelectedColor(color);
                this.defaultColorItem.setSelected(true);
            } else if ("gray".equals(colorProfile)) {
                this.grayItem.setSelectedColor(color);
                this.grayItem.setSelected(true);
            } else if ("eye_friendly".equals(colorProfile)) {
                this.greenItem.setSelectedColor(color);
                this.greenItem.setSelected(true);
            } else if ("parchment".equals(colorProfile)) {
                this.yellowItem.setSelectedColor(color);
                this.yellowItem.setSelected(true);
            } else if ("memory".equals(colorProfile)) {
                this.pinkItem.setSelectedColor(color);
                this.pinkItem.setSelected(true);
            } else if ("darkyellow".equals(colorProfile)) {
                this.brownItem.setSelectedColor(color);
                this.brownItem.setSelected(true);
            }
        } else {
            // Night mode clears the selection on all six swatches, whatever the cached name is.
            this.defaultColorItem.setSelected(false);
            this.greenItem.setSelected(false);
            this.yellowItem.setSelected(false);
            this.pinkItem.setSelected(false);
            this.brownItem.setSelected(false);
            this.grayItem.setSelected(false);
        }
    }

    /**
     * Disabled row spacing buttons stay visible but fade to alpha 0.2; enabling restores full
     * opacity on all three.
     */
    private void setRowSpacingEnable(boolean needEnable) {
        if (needEnable) {
            this.rowSpacingNarrowLayout.setEnabled(true);
            this.rowSpacingNarrowIcon.setAlpha(1.0f);
        } else {
            this.rowSpacingNarrowLayout.setEnabled(false);
            this.rowSpacingNarrowIcon.setAlpha(0.2f);
        }
        this.rowSpacingNormalLayout.setEnabled(needEnable);
        this.rowSpacingNormalIcon.setAlpha(needEnable ? 1.0f : 0.2f);
        this.rowSpacingWideLayout.setEnabled(needEnable);
        ImageView imageView = this.rowSpacingWideIcon;
        float alpha = 1.0f;
        if (!needEnable) {
            alpha = 0.2f;
        }
        imageView.setAlpha(alpha);
    }

    /**
     * Codes 20, 21 and 22 select the narrow, normal and wide button; for any other value the three
     * layouts keep their current background and tag.
     */
    private void setRowSpacingBtnStatus(int rowSpacing) {
        if (rowSpacing == 22) {
            if (isDayMode()) {
                this.rowSpacingNarrowLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                this.rowSpacingNormalLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                this.rowSpacingWideLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked));
            } else {
                this.rowSpacingNarrowLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                this.rowSpacingNormalLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                this.rowSpacingWideLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked_night));
            }
            // The checked tag marks the selected layout, and the other two are reset to null so
            // that only one ever carries it.
            this.rowSpacingNarrowLayout.setTag(null);
            this.rowSpacingNormalLayout.setTag(null);
            this.rowSpacingWideLayout.setTag("checked");
        } else if (rowSpacing == 20) {
            if (isDayMode()) {
                this.rowSpacingNarrowLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked));
                this.rowSpacingNormalLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                this.rowSpacingWideLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
            } else {
                this.rowSpacingNarrowLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked_night));
                this.rowSpacingNormalLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                this.rowSpacingWideLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
            }
            this.rowSpacingNarrowLayout.setTag("checked");
            this.rowSpacingNormalLayout.setTag(null);
            this.rowSpacingWideLayout.setTag(null);
        } else if (rowSpacing == 21) {
            if (isDayMode()) {
                this.rowSpacingNarrowLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                this.rowSpacingNormalLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked));
                this.rowSpacingWideLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
            } else {
                this.rowSpacingNarrowLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                this.rowSpacingNormalLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked_night));
                this.rowSpacingWideLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
            }
            this.rowSpacingNarrowLayout.setTag(null);
            this.rowSpacingNormalLayout.setTag("checked");
            this.rowSpacingWideLayout.setTag(null);
        }
    }

    /**
     * Static entry point for the Runnable that onClick posts, so that it can reach applyTheme.
     */
    public static void setThemeFor(final ReaderSettingMenu menu, final boolean isDarkModeLast) {
        menu.applyTheme(isDarkModeLast);
    }

    /**
     * The reader is stored before bindPayPreview runs; no views are inflated yet, so that call may
     * only change the orientationLoaded flag.
     */
    public ReaderSettingMenu(Context context, FBReader reader2) {
        super(context);
        this.reader = reader2;
        bindPayPreview();
    }

    /**
     * Registers this menu as the listener of the pay preview panel controller, reached through the
     * library's widget; if the library, its activity, the widget or the controller is missing,
     * nothing is registered.
     */
    public final void bindPayPreview() {
        int fontColor = getResources().getColor(R.color.ff333333);
        int mBgColor = getResources().getColor(R.color.ff666666);
        int mOriginalFontColor = getResources().getColor(R.color.ffffff);
        int mOriginalBackgroundColor = getResources().getColor(R.color.ff666666);
        AndroidLibrary zla = (AndroidLibrary) ZLibrary.Instance();
        if (!(zla == null || zla.getActivity() == null)) {
            ZLAndroidWidget widget = zla.getWidget();
            if (widget instanceof ZLAndroidWidget) {
                ReaderPanelController payPreviewController = widget.getPayPreviewController();
                if (payPreviewController != null) {
                    payPreviewController.listener = this;
                    // A hidden pay preview clears orientationLoaded, so onShow posts no task until
                    // activate sets the flag again.
                    if (!payPreviewController.isShown()) {
                        deactivate();
                    }
                }
            }
        }
    }

    public final boolean isDayMode() {
        return getAlphaMode() == ThemeMode.Day;
    }

    /**
     * Resyncs the menu whenever its alpha mode changes, then refreshes brightness and the auto
     * paging button.
     */
    @Override
    public void onAlphaModeChanged() {
        super.onAlphaModeChanged();
        boolean needChange = false;
        ReaderPresenter salaApi = (ReaderPresenter) ReaderController.instance;
        // A mismatch means the profile is defaultDark while the menu is in Day mode, or any other
        // profile while it is in Night mode; a null presenter or profile name leaves needChange
        // false.
        if (salaApi != null && salaApi.getColorProfileName() != null && ((salaApi.getColorProfileName().equals("defaultDark") && getAlphaMode() == ThemeMode.Day) || (!salaApi.getColorProfileName().equals("defaultDark") && getAlphaMode() == ThemeMode.Night))) {
            needChange = true;
            syncAlphaMode();
        }
        if (needChange) {
            // applyTheme is given true here because needChange can only be true inside this
            // branch.
            applyTheme(needChange);
        }
        if (this.brightMenuView != null) {
            this.brightMenuView.refresh();
        }
        // Runs after applyTheme, which always installs the normal auto paging icon, so the
        // disabled look wins while auto paging is active.
        updateAutoPagingButton();
    }

    /**
     * The flag is only passed on to the font size and brightness views; the day or night choice
     * for this view's own parts comes from getAlphaMode. contentView, both subviews and the text
     * views must already be bound by getFooterContentView.
     */
    public final void applyTheme(boolean isDayModeLast) {
        boolean isDayMode = true;
        if (getAlphaMode() != ThemeMode.Day) {
            isDayMode = false;
        }
        setColorTheme(isDayMode);
        setBgColorItemStatus(isDayMode);
        this.fontSizeMenuView.updateTheme(this, isDayModeLast);
        this.brightMenuView.updateTheme(this, isDayModeLast);
        Drawable autoPagingDrawable = getResources().getDrawable(R.drawable.bdreader_menu_auto_paging);
        Drawable moreSettingDrawable = getResources().getDrawable(R.drawable.bdreader_menu_more_settings);
        this.contentView.setBackground(ReaderHelper.getNovelResDrawable("bdreader_menu_background"));
        getContext();
        this.autoScrollText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        getContext();
        this.moreSettingText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        getContext();
        this.exitTopLine.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC34));
        // In night mode both icons get the brighten filter; day mode clears any filter left by a
        // previous night pass.
        if (ThemeMode.Day == getAlphaMode()) {
            autoPagingDrawable.clearColorFilter();
            moreSettingDrawable.clearColorFilter();
            this.autoScrollText.setCompoundDrawablesWithIntrinsicBounds(autoPagingDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        } else {
            autoPagingDrawable.setColorFilter(ReaderUtils.getBrightenFilter());
            this.autoScrollText.setCompoundDrawablesWithIntrinsicBounds(autoPagingDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
            moreSettingDrawable.setColorFilter(ReaderUtils.getBrightenFilter());
        }
        this.moreSettingText.setCompoundDrawablesWithIntrinsicBounds(moreSettingDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
    }

    /**
     * Reads the orientation once per activation; repeated calls do nothing until deactivate clears
     * the flag.
     */
    public void activate() {
        if (!this.orientationLoaded) {
            this.orientationLoaded = true;
            loadOrientation();
        }
    }

    /**
     * Clearing the flag makes the next activate read the orientation again and stops onShow from
     * posting a task.
     */
    public void deactivate() {
        if (this.orientationLoaded) {
            this.orientationLoaded = false;
        }
    }

    public void release() {
    }

    /**
     * Binds the six swatches to this listener and registers each with its action code; the code
     * pairs match the labels in trackBackgroundClick, for example 4 with green and 8 with grey.
     */
    public final void bindViews(View view) {
        this.backgroundItems = new ArrayList<>();
        this.defaultColorItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_default);
        this.grayItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_gray);
        this.greenItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_green);
        this.yellowItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_yellow);
        this.pinkItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_pink);
        this.brownItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_brown);
        this.defaultColorItem.setOnClickListener(this);
        this.grayItem.setOnClickListener(this);
        this.greenItem.setOnClickListener(this);
        this.yellowItem.setOnClickListener(this);
        this.pinkItem.setOnClickListener(this);
        this.brownItem.setOnClickListener(this);
        this.backgroundItems.add(new BackgroundColorItem(3, this.defaultColorItem));
        this.backgroundItems.add(new BackgroundColorItem(4, this.greenItem));
        this.backgroundItems.add(new BackgroundColorItem(5, this.yellowItem));
        this.backgroundItems.add(new BackgroundColorItem(6, this.pinkItem));
        this.backgroundItems.add(new BackgroundColorItem(7, this.brownItem));
        this.backgroundItems.add(new BackgroundColorItem(8, this.grayItem));
        // Applies swatch backgrounds and selection right away, so the menu matches the current
        // mode as soon as the views are bound.
        setColorTheme(isDayMode());
        setBgColorItemStatus(isDayMode());
    }

    /**
     * While the session is auto paging, the button is neither clickable nor enabled and shows the
     * disabled icon in GC5 text; otherwise it is re-enabled with the normal icon, brightened in
     * night mode.
     */
    public final void updateAutoPagingButton() {
        Drawable drawable;
        if (ReaderHolder.getSession().isAutoPaging()) {
            this.autoScrollButton.setClickable(false);
            this.autoScrollButton.setEnabled(false);
            drawable = ReaderHelper.getNovelResDrawable("bdreader_menu_auto_paging_disable");
            getContext();
            this.autoScrollText.setTextColor(NovelAdUtils.getColorById(R.color.GC5));
            this.autoScrollText.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
            // Returning here keeps the normal-icon code below from overwriting the disabled look.
            return;
        }
        this.autoScrollButton.setClickable(true);
        this.autoScrollButton.setEnabled(true);
        drawable = getResources().getDrawable(R.drawable.bdreader_menu_auto_paging);
        getContext();
        this.autoScrollText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        if (ThemeMode.Day == getAlphaMode()) {
            drawable.clearColorFilter();
        } else {
            drawable.setColorFilter(ReaderUtils.getBrightenFilter());
        }
        this.autoScrollText.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
    }

    /**
     * Nothing is posted unless orientationLoaded is set; in landscape without active TTS the 13
     * task runs, and in every other case the 9 task runs, each 50 ms later on the main thread.
     */
    @Override
    public void onShow() {
        if (this.orientationLoaded) {
            if ("landscape".equals(orientation) && !ShiftPageViewController.isTtsActive()) {
                new Handler(Looper.getMainLooper()).postDelayed(new MenuAction13Task(this), 50);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new MenuAction9Task(this), 50);
            }
        }
    }

    @Override
    public void onHide() {
        // Hiding re-arms the menu: if deactivate cleared the flag, the orientation is reloaded and
        // the next onShow will post a task.
        activate();
    }

    /**
     * Routes taps from the two buttons and the swatches; a single tap can trigger more than one of
     * the branches below only if the view ids overlap.
     */
    @Override
    public void onClick(View v) {
        BackgroundColorItem touchedItem;
        // The click is tracked before the null checks, so it is recorded even when nothing is
        // forwarded.
        ClickTracker.trackClick(v);
        if (v != null && this.menuListener != null) {
            if (v.getId() == R.id.more_setting_btn_bg) {
                this.menuListener.onItemClick(12);
            }
            if (v.getId() == R.id.auto_scroll_btn_bg) {
                this.menuListener.onItemClick(14);
            }
            // Linear search by view equality; taps on the more settings or auto scroll buttons
            // find no entry and leave touchedItem null.
            Iterator<BackgroundColorItem> it = this.backgroundItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    touchedItem = null;
                    break;
                }
                touchedItem = it.next();
                if (v.equals(touchedItem.view)) {
                    break;
                }
            }
            if (touchedItem != null) {
                int colorId = touchedItem.colorId;
                if (this.menuListener != null) {
                    this.menuListener.onItemClick(colorId);
                }
                // Picking a color while in night mode switches the menu's mode back in sync with
                // the presenter and then resyncs brightness.
                if (getAlphaMode() == ThemeMode.Night) {
                    syncAlphaMode();
                    // applyTheme is deferred to a later message on this view's queue, after the
                    // current click handling finishes.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ReaderSettingMenu.setThemeFor(ReaderSettingMenu.this, true);
                        }
                    });
                    if (this.controller != null) {
                        this.controller.syncBrightness();
                    }
                }
                // Selection is redrawn from the tapped view's id, so exactly one swatch ends up
                // selected; tapping the green swatch, for example, sends code 4 and selects only
                // greenItem.
                int id = v.getId();
                int selectedColor = getResources().getColor(R.color.FFFF824A);
                this.defaultColorItem.setSelectedColor(selectedColor);
                this.defaultColorItem.setSelected(id == R.id.bg_item_color_default);
                this.grayItem.setSelectedColor(selectedColor);
                this.grayItem.setSelected(id == R.id.bg_item_color_gray);
                this.greenItem.setSelectedColor(selectedColor);
                this.greenItem.setSelected(id == R.id.bg_item_color_green);
                this.yellowItem.setSelectedColor(selectedColor);
                this.yellowItem.setSelected(id == R.id.bg_item_color_yellow);
                this.pinkItem.setSelectedColor(selectedColor);
                this.pinkItem.setSelected(id == R.id.bg_item_color_pink);
                this.brownItem.setSelectedColor(selectedColor);
                this.brownItem.setSelected(id == R.id.bg_item_color_brown);
            }
        }
    }

    /**
     * Inflates and binds the whole footer; every method that touches the subviews or text views
     * depends on this having run first.
     */
    @Override
    public View getFooterContentView() {
        AndroidLibrary zla = (AndroidLibrary) ZLibrary.Instance();
        if (zla != null) {
            // Takes the reader from the library when one exists, replacing the one given to the
            // constructor.
            this.reader = zla.getFBReader();
        }
        this.footerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.bdreader_choice_menu_layout, null, false);
        this.contentView = this.footerLayout.findViewById(R.id.setting_menu_layout);
        // Only the swatches are bound here; the subviews are looked up after it, which is safe
        // because bindViews does not touch them.
        bindViews(this.footerLayout);
        this.brightMenuView = (BrightMenuView) this.footerLayout.findViewById(R.id.bright_menu_view);
        this.brightMenuView.setFBReader(this.reader);
        this.fontSizeMenuView = (TextSizeMenuView) this.footerLayout.findViewById(R.id.text_size_menu_view);
        this.fontSizeMenuView.updateTheme(this, true);
        // The font size view gets the style index plus one, so index 0 becomes button status 1.
        this.fontSizeMenuView.setFontSizeButtonStatus(StyleManager.getInstance().getCurrentStyleIndex() + 1);
        this.brightMenuView.init();
        this.brightMenuView.updateTheme(this, true);
        this.exitTopLine = this.footerLayout.findViewById(R.id.exit_btn_top_line);
        this.moreSettingText = (TextView) this.footerLayout.findViewById(R.id.more_setting_btn);
        ((LinearLayout) this.footerLayout.findViewById(R.id.more_setting_btn_bg)).setOnClickListener(this);
        this.autoScrollText = (TextView) this.footerLayout.findViewById(R.id.auto_scroll_btn);
        // Cast as a LinearLayout but stored as a plain View, which is enough for the clickable and
        // enabled toggles in updateAutoPagingButton.
        this.autoScrollButton = (LinearLayout) this.footerLayout.findViewById(R.id.auto_scroll_btn_bg);
        this.autoScrollButton.setOnClickListener(this);
        return this.footerLayout;
    }

    @Override
    public View getHeaderContentView() {
        // A null header means this menu shows only the footer.
        return null;
    }

    @Override
    public int getRightViewVisibility() {
        // 0 equals View.VISIBLE in Android.
        return 0;
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // brightMenuView is null if the footer was never built, hence the check.
        if (this.brightMenuView != null) {
            this.brightMenuView.onDetach();
        }
    }

    /**
     * Requires getFooterContentView first, since brightMenuView is null until then.
     */
    public void setBrightSeekBarListener(BMenuView.SeekBarChangeListener listener) {
        this.brightMenuView.setMenuSeekBarChangeListener(listener);
    }

    public void setFontSizeChangedListener(MenuListener menuListener2) {
        this.fontSizeMenuView.setFontSizeChangedListener(menuListener2);
    }

    /**
     * The same listener also receives font size changes, so fontSizeMenuView must already be
     * bound.
     */
    @Override
    public void setMenuClickListener(MenuListener listener) {
        this.menuListener = listener;
        setFontSizeChangedListener(listener);
    }

    /**
     * Kept only for the brightness resync that onClick triggers in night mode.
     */
    public void setMenuViewController(ReaderMenuController controller2) {
        this.controller = controller2;
    }

    /**
     * A missing library instance leaves the previous static value, initially portrait.
     */
    public void loadOrientation() {
        ZLibrary zl = ZLibrary.Instance();
        if (zl != null) {
            orientation = zl.getOrientationOption().getValue();
        }
    }

    /**
     * True after activate and false after deactivate; onShow posts a task only while it is true.
     */
    public boolean orientationLoaded;
}
