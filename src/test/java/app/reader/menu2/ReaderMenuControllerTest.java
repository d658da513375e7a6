/*
 * Robolectric tests check how the reader's menu controller shows, swaps and hides menus, and how
 * the change-source and auto-scroll menus react to input. setUp builds a fresh activity with a
 * FrameLayout container, a main menu whose item clicks land in clicks, and a controller over both.
 * Each test registers extra menus under numeric keys with addMenu and switches between them by key
 * with showMenu or toggleMenu. settle advances the main looper one simulated second, so show and
 * hide steps finish before visibility is asserted. The first test ignores this fixture and drives
 * a real FBReader opened from a text file.
 */
package app.reader.menu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.reader.view.AutoScrollMenuView;
import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeSrcMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.reader.FileOpenHelper;
import app.reader.model.ExtendedBookItem;

@RunWith(RobolectricTestRunner.class)
public class ReaderMenuControllerTest {
    private FrameLayout container;
    private MainMenuView mainMenu;
    private ReaderMenuController controller;
    /**
     * Holds the item indices the menu listeners receive, in order; the first test compares it to a
     * one-item list.
     */
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        mainMenu = new MainMenuView(activity);
        mainMenu.setMenuClickListener(new BMenuView.MenuListener() {
            @Override
            public void onItemClick(int i) {
                clicks.add(i);
            }
        });
        // The controller shows its menus inside container and starts with mainMenu as its main
        // menu.
        controller = new ReaderMenuController(container, mainMenu);
    }

    /**
     * idleFor moves the looper's clock on by one second and runs the tasks that fall due in that
     * span, which covers the menus' delayed steps.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** In the reader, a tap on the middle of the page opens the main menu; its items reach the menu
     * listener, and a tap on the shade around it closes it. */
    @Test
    public void tapInTheReaderOpensAndClosesTheMainMenu() throws Exception {
        // The text file sits in the app's files directory and holds one chapter heading and one
        // line, written as UTF-8.
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "menu.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write("Chapter 1\nOnce upon a time.".getBytes("UTF-8"));
        }
        FileOpenHelper.openTextFile(txt.getPath(), 4); // as the app opens a TXT
        // openTextFile starts the reader activity rather than returning it, so the started intent
        // is taken from the application's shadow and used to build FBReader.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, intent).setup().visible().get();
        ReaderMenuController menus = reader.widget.getMenuController();
        MainMenuView menu = (MainMenuView) menus.mainMenu;
        // The reader's own main menu gets the recording listener, so its night item click ends up
        // in clicks.
        menu.setMenuClickListener(new BMenuView.MenuListener() {
            @Override
            public void onItemClick(int i) {
                clicks.add(i);
            }
        });

        // A down and an up at the same instant and point make a tap. Here x is half the widget's
        // width, y is 50 pixels from the top, and 0 is the meta state.
        long now = SystemClock.uptimeMillis();
        float middle = reader.widget.getWidth() / 2f;
        reader.widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, middle, 50, 0));
        reader.widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, middle, 50, 0));
        settle();
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, menu.titleBar.getVisibility());

        menu.nightItem.performClick();
        // The listener runs during performClick, so the list holds the night item's index without
        // settling.
        assertEquals(List.of(MainMenuView.ITEM_NIGHT), clicks);

        // The shade around the menu is a view of its own. Clicking it starts the close, which
        // settle lets finish before the menu reads as hidden and GONE.
        menu.shadowView.performClick();
        settle();
        assertFalse(menu.isShowing());
        assertEquals(View.GONE, menu.getVisibility());
    }

    /** An item asking for another menu closes the main menu first, then the asked-for one slides in. */
    @Test
    public void showMenuSwapsTheShownMenu() {
        // A second MainMenuView is registered under key 2, and toggleMenu opens the main menu so
        // there is a shown menu to swap out.
        MainMenuView other = new MainMenuView(container.getContext());
        controller.addMenu(2, other);
        controller.toggleMenu();
        settle();

        controller.showMenu(2);
        settle();
        assertFalse(mainMenu.isShowing());
        assertTrue(other.isShowing());
        assertSame(other, controller.activeMenu);

        // Key 5 has no menu in this controller, so asking for it leaves the shown menu as it is.
        controller.showMenu(5);
        settle();
        assertTrue(other.isShowing());
    }

    /** The change-source menu says it loads when opened; the sources loaded replace that (as
     * ComplexLinkTask hands them over), and a load that gives none empties the list and says so. */
    @Test
    public void changeSourceMenuListsTheLoadedSourcesOrSaysThereAreNone() {
        ChangeSrcMenuView sources = new ChangeSrcMenuView(container.getContext());
        // The changeSrcMenu field is set as well as the key-6 entry, so the controller knows which
        // registered menu lists sources.
        controller.changeSrcMenu = sources;
        controller.addMenu(6, sources);
        controller.showMenu(6);
        settle();
        // Right after opening, no sources have been handed over yet, so the status view is
        // visible.
        assertEquals(View.VISIBLE, sources.statusView.getVisibility());

        ExtendedBookItem site = new ExtendedBookItem("9", "site-a", "author");
        site.chapterName = "Chapter 3";
        List<ExtendedBookItem> loaded = new ArrayList<>();
        loaded.add(site);
        loaded.add(new ExtendedBookItem("9", "site-b", "author"));
        // The loaded items go on the controller first because convertChapters is given
        // controller.chapters. The menu then hears that loading ended, gets the chapter name to
        // match, and receives the converted rows.
        controller.chapters = loaded;
        sources.onSourcesLoaded();
        sources.setComplexLink("Chapter 3");
        sources.setSources(ReaderMenuController.convertChapters(controller, controller.chapters));
        assertEquals(View.GONE, sources.statusView.getVisibility());
        assertEquals(2, sources.listView.getAdapter().getCount());
        // Rows keep the loaded order: site-a's name becomes chapterSrc, and its chapterName
        // carries over.
        assertEquals("site-a", sources.adapter.items.get(0).chapterSrc);
        assertEquals("Chapter 3", sources.adapter.items.get(0).chapterName);

        // A failed load clears the rows shown before and brings the status view back.
        sources.onSourcesFailed();
        assertEquals(0, sources.listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, sources.statusView.getVisibility());
        // Given null chapters, convertChapters returns an empty list rather than failing.
        assertTrue(ReaderMenuController.convertChapters(controller, null).isEmpty());
    }

    /** The auto-scroll menu's speed steps stay within 0 to 9 (shown 1 to 10), and an unreadable stored
     * speed counts as the default 4. */
    @Test
    public void autoScrollSpeedStaysInItsRange() {
        AutoScrollMenuView menu = new AutoScrollMenuView(container.getContext());
        controller.autoScrollMenu = menu;
        controller.addMenu(7, menu);
        controller.showMenu(7);
        settle();
        // The speed is stored as a string under KEY_SPEED. A value that is not a number falls back
        // to speed 4, which is shown as 5 because the view shows the speed plus one.
        menu.prefs().edit().putString(AutoScrollMenuView.KEY_SPEED, "fast").commit();
        menu.refreshState();
        assertEquals("5", menu.speedView.getText().toString());

        // Worked case: from 8, one step up gives 9, the top, and the second step stays at 9, shown
        // as 10.
        menu.setSpeed(8);
        menu.speedUp();
        menu.speedUp();
        assertEquals(9, menu.getSpeed());
        assertEquals("10", menu.speedView.getText().toString());

        // At the bottom, slowDown keeps 0, which is shown as 1.
        menu.setSpeed(0);
        menu.slowDown();
        assertEquals(0, menu.getSpeed());
        assertEquals("1", menu.speedView.getText().toString());
    }
}
