package app.reader.menu2;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.searchbox.reader.view.AutoScrollMenuView;
import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeSrcAdapter;
import com.baidu.searchbox.reader.view.ChangeSrcMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.ReaderMenu;
import com.baidu.searchbox.reader.view.ReaderMarkMoreView;
import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.baidu.searchbox.novel.reader.widget.BookmarkMenuView;

import app.reader.events.ReaderEvent;
import app.reader.listener.ReaderEventListener;
import app.reader.model.ExtendedBookItem;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$l;

import app.reader.android.AndroidLibrary;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.autoscroll.AutoScrollManager;
import app.reader.book.open.ChapterLoader;
import app.reader.page2.ReaderPresenter;
import app.reader.style.StyleManager;
import app.reader.text.config.action.ActionMap;
import reader.manager.ReaderManager;

/**
 * Keeps the reader's menus and which one is on screen. A tap opens the main menu; an item of it
 * asks for another menu by id (showMenu), which replaces the one shown once that one has slid
 * out. refreshActiveMenu closes whatever menu is shown.
 */
public class ReaderMenuController {
    public final ViewGroup container;
    public final SparseArray<BMenuView> menus = new SparseArray<>();
    public BMenuView mainMenu;
    /** The reader the menus are shown in; null until the reader sets itself. */
    public FBReader reader;
    /** The menu shown, or the last one shown. */
    public BMenuView activeMenu;
    /** The menu to show once the active one has been hidden; null for none. */
    public BMenuView visibleMenu;
    public long lastScrollTime;
    /** "portrait" or "landscape": the screen orientation the menus are laid out for. */
    public String orientation = "portrait";
    /** Hears the menu items clicked; null for none. */
    public ReaderEventListener eventListener;
    /** True while a menu's slide is running. */
    public boolean animating;
    /** The items the change-source menu lists for the chapter (ChapterLoader fills them); null until loaded. */
    public List<ExtendedBookItem> chapters;
    /** Set once the reader has loaded its pages. */
    public boolean menuEnabled;
    /** The change-source menu; null until the reader adds one. */
    public ChangeSrcMenuView changeSrcMenu;
    /** The auto-scroll menu; null until the reader adds one. */
    public AutoScrollMenuView autoScrollMenu;
    /** The reader's named actions (its presenter); null until the reader sets them. */
    public ActionMap bookController;
    /** Hears the chapter chosen in the change-source list (ChapterSelectListener); null for none. */
    public ZLAndroidWidget$l listener;
    /** The reading-aloud control menu; null until the reader adds one. */
    public SpeechControlMenuView speechControlMenu;

    public ReaderMenuController(ViewGroup container, BMenuView mainMenu) {
        this.container = container;
        this.mainMenu = mainMenu;
        attach(mainMenu);
    }

    /** Adds a menu that showMenu(id) opens. */
    public void addMenu(int id, BMenuView menu) {
        menus.put(id, menu);
        attach(menu);
    }

    public final void attach(BMenuView menu) {
        menu.setMenuAttachListener(new BMenuAttachListener(this));
        if (menu.getParent() == null) {
            menu.setVisibility(android.view.View.GONE);
            container.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Makes the main menu the one a tap opens; the auto-scroll menu while the page scrolls by itself. */
    public void chooseMenu() {
        activeMenu = AutoScrollManager.isScrolling && autoScrollMenu != null ? autoScrollMenu : mainMenu;
    }

    /** A tap on the page: closes the menu shown, or opens the main menu. */
    public void toggleMenu() {
        if (isActiveMenuShowing()) {
            refreshActiveMenu();
        } else {
            chooseMenu();
            showActiveMenu();
        }
    }

    /** Shows menu id; a menu on screen slides out first and BMenuAttachListener shows the new one. */
    public void showMenu(int id) {
        if (id == MENU_MORE) {
            showMoreMenu();
            return;
        }
        BMenuView menu = menus.get(id);
        if (menu == null) {
            return;
        }
        if (isActiveMenuShowing()) {
            visibleMenu = menu;
            activeMenu.hide();
        } else {
            activeMenu = menu;
            showActiveMenu();
        }
    }

    /** The main menu's "more" (item 7): the host's popup (GET_MORE_MENU_VIEW) over the main menu, bound once by ReaderMarkMoreView. */
    public static final int MENU_MORE = 9;
    public ReaderMarkMoreView moreMenu;

    public void showMoreMenu() {
        if (!(mainMenu instanceof MainMenuView) || ReaderManager.getInstance(container.getContext()).launcher == null) {
            return;
        }
        if (moreMenu == null) {
            moreMenu = new ReaderMarkMoreView(container.getContext());
            moreMenu.setMainMenu((MainMenuView) mainMenu);
            moreMenu.setAnchorView(((MainMenuView) mainMenu).titleBar);
            moreMenu.bindViews();
        }
        moreMenu.updateIcons();
        moreMenu.updateBookmarkState();
        moreMenu.updateDanmuState();
        if (moreMenu.moreMenuView instanceof BookmarkMenuView) {
            ((BookmarkMenuView) moreMenu.moreMenuView).show();
        }
    }

    public void showActiveMenu() {
        visibleMenu = null;
        if (activeMenu != null) {
            activeMenu.show();
        }
    }

    /** Closes the menu shown, and drops a menu that was waiting to be shown. */
    public void refreshActiveMenu() {
        visibleMenu = null;
        if (isActiveMenuShowing()) {
            activeMenu.hide();
        }
    }

    public boolean isActiveMenuShowing() {
        return activeMenu != null && activeMenu.isShowing();
    }

    /** The screen has turned to "portrait" or "landscape". */
    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    /** Lays the menus out again once the container has taken its new size (after a turn of the screen). */
    public void scheduleRefresh() {
        container.post(() -> {
            for (int i = 0; i < menus.size(); i++) {
                menus.valueAt(i).requestLayout();
            }
            if (mainMenu != null) {
                mainMenu.requestLayout();
            }
        });
    }

    /** The open book's type, as the menu events report it; "" with no book. */
    public String getReadTypeCode() {
        return reader != null && reader.book != null ? String.valueOf(reader.book.type) : "";
    }

    public static void notifyEvent(ReaderMenuController controller, ReaderEvent event, String[] args) {
        if (controller.eventListener != null) {
            controller.eventListener.onEvent(event, args);
        }
    }

    public static void setAnimating(ReaderMenuController controller, boolean animating) {
        controller.animating = animating;
    }

    /** The change-source menu's rows for the items loaded: the site and its name of the chapter; none for null. */
    public static ArrayList<ChangeSrcAdapter.ChapterItem> convertChapters(ReaderMenuController controller, List<ExtendedBookItem> chapters) {
        ArrayList<ChangeSrcAdapter.ChapterItem> items = new ArrayList<>();
        if (chapters != null) {
            for (ExtendedBookItem chapter : chapters) {
                ChangeSrcAdapter.ChapterItem item = new ChangeSrcAdapter.ChapterItem();
                item.chapterSrc = chapter.name;
                item.chapterName = chapter.chapterName;
                items.add(item);
            }
        }
        return items;
    }

    /** What the menu offers has changed (the pay preview came or went, a page's reading aloud was dropped): the main menu takes it again. */
    public void updateMenuVisibility() {
        if (mainMenu instanceof MainMenuView) {
            ((MainMenuView) mainMenu).refreshMenu();
        }
    }

    /** One step slower on the auto-scroll menu (a volume key while the page scrolls by itself). */
    public void decreaseSpeed() {
        if (autoScrollMenu != null) {
            autoScrollMenu.slowDown();
        }
    }

    /** One step faster on the auto-scroll menu. */
    public void increaseSpeed() {
        if (autoScrollMenu != null) {
            autoScrollMenu.speedUp();
        }
    }

    /** The theme has changed between day and night: the reader's window takes the brightness kept for the theme now shown. */
    public void syncBrightness() {
        ZLibrary library = ZLibrary.Instance();
        if (reader != null && library instanceof AndroidLibrary) {
            reader.setBrightness(((AndroidLibrary) library).getBrightnessLevel());
        }
    }

    /** Runs the reader's action named id (when there and enabled). */
    public static void runAction(ReaderMenuController controller, String id) {
        if (controller.bookController != null) {
            controller.bookController.runAction(id);
        }
    }

    /** Day and night: the reader turns to its night profile, or back to the day background kept; the menu and the page take it. */
    public void toggleSpeech() {
        if (bookController instanceof ReaderPresenter) {
            ReaderPresenter presenter = (ReaderPresenter) bookController;
            if (presenter.isNightMode()) {
                presenter.applyThemeFromProfile();
            } else {
                presenter.applyNightTheme();
            }
        }
        mainMenu.syncAlphaMode();
        syncBrightness();
        if (reader != null) {
            reader.repaint();
        }
    }

    /** The page turns by hand again: an auto-scroll running stops. */
    public void resumePageTurn() {
        if (AutoScrollManager.isScrolling) {
            AutoScrollManager.stopAutoScroll();
        }
    }

    /** The page's layout is about to change (line spacing, reading aloud): pages turn by hand again first. */
    public void applyPageMode() {
        resumePageTurn();
    }

    /** The text size level has been set (TextSizeSeekListener): the page is laid out again at its size, 18 at level 2, 2 more a level. */
    public static void adjustFontSize(ReaderMenuController controller, boolean larger) {
        FBReader reader = controller.reader;
        if (reader != null && reader.widget != null) {
            float density = reader.getResources().getDisplayMetrics().density;
            reader.widget.textPaint.setTextSize((14 + 2 * StyleManager.getInstance().getCurrentStyleIndex()) * density);
            reader.relayoutPage();
        }
    }

    /**
     * The listen item: the host's action 9 when it takes the reader's actions (the voice player opens
     * on the page shown); else reading aloud starts from the page shown in the reader.
     */
    public void startVoicePlay() {
        if (reader == null) {
            return;
        }
        ReaderMenu menu = reader.readerMenu;
        if (menu != null && menu.actionListener != null && mainMenu instanceof MainMenuView) {
            menu.actionListener.handleReaderAction(9, reader, ((MainMenuView) mainMenu).getBookInfo());
        } else {
            reader.setReadingAloud(true);
        }
    }

    /** Loads the change-source list for the chapter shown (ChapterLoader hands it to the change-source menu); nothing while no book is open. */
    public void loadChapterList() {
        ReaderPresenter presenter = ReaderHelper.getReaderController();
        if (presenter != null && presenter.currentBook != null) {
            new ChapterLoader(presenter.currentBook, presenter.getBookSource(), presenter.getCurrentChapterIndex(),
                    new ReaderUiHelper(this)).start();
        }
    }

    /** A chapter tapped in the chapter list: the menu closes and the reader opens the chapter at its start (loaded first when not yet). */
    public void jumpToChapter(int chapterIndex) {
        refreshActiveMenu();
        if (bookController instanceof ReaderPresenter) {
            ((ReaderPresenter) bookController).gotoPosition(chapterIndex, ShiftModelList.encodeKey(0, 0, 0));
        }
        if (reader != null) {
            reader.repaint();
        }
    }

    /** The menus' closing (MenuCloseListener) drops their receiver; the first commit registers none here. */
    public void unregisterReceiver() {
    }
}
