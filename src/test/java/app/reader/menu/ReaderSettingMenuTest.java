/*
 * Opens the FBReader activity on a generated text file and drives its menus with synthetic taps.
 * The tests check text size, auto-scroll, night mode, page-turn codes, bar colours and the
 * background colour profile. openReader, touch, tapMiddle and settle are public static helpers,
 * also used by the comment test. Every touch ends with settle, so menu changes and posted work
 * finish before the assertions. Each test fixes the style, theme or flags it relies on before
 * opening the reader, because StyleManager, AutoScrollManager, ReaderManager and ReaderController
 * hold static or singleton state.
 */
package app.reader.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.SlideProgressBar;
import com.baidu.searchbox.reader.view.StickyProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.reader.FileOpenHelper;
import app.reader.autoscroll.AutoScrollManager;
import app.reader.core.api.ReaderController;
import app.reader.menu2.ReaderMenuController;
import app.reader.page2.ReaderPresenter;
import app.reader.style.StyleManager;
import app.settings.PageTransition;
import reader.manager.ReaderManager;

@RunWith(RobolectricTestRunner.class)
public class ReaderSettingMenuTest {

    public static FBReader openReader() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; text.length() < 3000; i++) {
            text.append("Line ").append(i).append(" of the book.\n");
        }
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(text.toString().getBytes("UTF-8"));
        }
        FileOpenHelper.openTextFile(txt.getPath(), 4); // as the app opens a TXT
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent recorded by openTextFile starts the reader; visible() attaches it to a window
        // so its views are laid out and have a width for tapMiddle.
        return Robolectric.buildActivity(FBReader.class, intent).setup().visible().get();
    }

    public static void touch(View view, float x, int... actions) {
        long now = SystemClock.uptimeMillis();
        for (int action : actions) {
            // All actions share one timestamp and sit at y = 5, near the top of the view.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 5, 0));
        }
        settle();
    }

    public static void tapMiddle(FBReader reader) {
        touch(reader.widget, reader.widget.getWidth() / 2f, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
    }

    public static void settle() {
        // Advances the main looper by one second of virtual time, enough for the menu changes
        // tested here to complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap opens the main menu, its settings item the settings menu: a larger text size lays the page
     * out larger, auto-scroll starts, a tap then opens its menu and stop ends it; the night item turns
     * the reader to night and back; the back item closes the reader. */
    @Test
    public void settingsMenuChangesTextSizeAutoScrollAndNightMode() throws Exception {
        // Style 2 and a reset auto-scroll state give the test a known start, whatever earlier
        // tests left behind.
        StyleManager.getInstance().setStyleIndex(2);
        AutoScrollManager.resetState();
        FBReader reader = openReader();
        ReaderMenuController menus = reader.widget.getMenuController();
        MainMenuView main = (MainMenuView) menus.mainMenu;
        ReaderSettingMenu settings = (ReaderSettingMenu) menus.menus.get(2);
        // The first page's text is kept to check that a larger size keeps the reading position at
        // the same line.
        String page = reader.pagedTextView.getPageText();

        tapMiddle(reader);
        // Child 3 of the bottom bar is the settings item; opening it hides the main menu.
        main.bottomBar.getChildAt(3).performClick();
        settle();
        assertFalse(main.isShowing());
        assertTrue(settings.isShowing());

        View bar = settings.fontSizeMenuView.progressBar;
        // Touching the bar's right end picks the last stop, style level 9, laid out at 32 dp.
        touch(bar, bar.getWidth(), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals(9, StyleManager.getInstance().getCurrentStyleIndex());
        assertEquals(32 * reader.getResources().getDisplayMetrics().density, reader.pagedTextView.paint.getTextSize(), 0.01f);
        assertEquals(page.substring(0, 20), reader.pagedTextView.getPageText().substring(0, 20));

        settings.autoScrollButton.performClick();
        settle();
        assertTrue(AutoScrollManager.isScrolling);
        assertFalse(settings.isShowing());
        // The screen is kept on only while auto-scroll runs; the flag is cleared when child 3 of
        // its menu stops it.
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        tapMiddle(reader);
        assertTrue(menus.autoScrollMenu.isShowing());
        menus.autoScrollMenu.content.getChildAt(3).performClick();
        settle();
        assertFalse(AutoScrollManager.isScrolling);
        assertFalse(menus.autoScrollMenu.isShowing());
        assertEquals(0, reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tapMiddle(reader);
        // The night item toggles: the first click turns night on and darkens the menu, and the
        // second turns both back to day.
        main.nightItem.performClick();
        settle();
        assertTrue(ReaderController.instance.isNightMode());
        assertEquals(BMenuView.ThemeMode.Night, main.getAlphaMode());
        tapMiddle(reader);
        main.nightItem.performClick();
        settle();
        assertFalse(ReaderController.instance.isNightMode());
        assertEquals(BMenuView.ThemeMode.Day, main.getAlphaMode());

        tapMiddle(reader);
        // Child 0 of the title bar is the back item, which finishes the reader.
        main.titleBar.getChildAt(0).performClick();
        assertTrue(reader.isFinishing());
    }

    /** The host sets the page-turn mode by its code (0 none, 1 shift, 2 curl, 3 scroll) and reads the
     * code back; scroll turns a landscape reader to portrait, where it is not supported it is kept as
     * curl, and an unknown code changes nothing. */
    @Test
    public void pageTurnModeCodesAreKeptAndReadBack() throws Exception {
        FBReader reader = openReader();
        ReaderManager manager = ReaderManager.getInstance(reader);
        ReaderController presenter = ReaderController.instance;
        // supportsScrollMode is static and shared, so it is set to true again at the end of this
        // test.
        ReaderManager.supportsScrollMode = true;
        manager.setScrollMode(1);
        assertEquals(PageTransition.shift, presenter.getPageTurnMode());
        assertEquals(1, manager.getScrollMode());
        ZLibrary.Instance().getOrientationOption().setValue("landscape");
        // Code 3, scroll, also forces a landscape reader to portrait, both in the stored option
        // and in the activity's requested orientation.
        manager.setScrollMode(3);
        assertEquals(3, manager.getScrollMode());
        assertEquals("portrait", ZLibrary.Instance().getOrientationOption().getValue());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, reader.getRequestedOrientation());

        ReaderManager.supportsScrollMode = false;
        // Without scroll support, code 3 is stored as curl and reads back as 2.
        manager.setScrollMode(3);
        assertEquals(PageTransition.curl, presenter.getPageTurnMode());
        assertEquals(2, manager.getScrollMode());
        // 7 is no known code, so the mode stays curl.
        manager.setScrollMode(7);
        assertEquals(PageTransition.curl, presenter.getPageTurnMode());
        ReaderManager.supportsScrollMode = true;
    }

    /** The settings menu's text size bar stands at the stored level; a drag that stays on its stop
     * changes nothing, and the first stop lays the page out at the smallest size (level 0). */
    @Test
    public void textSizeStopsAreTheStyleLevels() throws Exception {
        StyleManager.getInstance().setStyleIndex(4);
        FBReader reader = openReader();
        ReaderMenuController menus = reader.widget.getMenuController();
        tapMiddle(reader);
        ((MainMenuView) menus.mainMenu).bottomBar.getChildAt(3).performClick();
        settle();
        StickyProgressBar bar = ((ReaderSettingMenu) menus.menus.get(2)).fontSizeMenuView.progressBar;
        assertEquals(4, bar.currentLevel);
        float size = reader.widget.textPaint.getTextSize();

        // A move alone, with no down or up, just past tick coordinate 16 must leave level 4 and
        // the text size untouched.
        touch(bar, bar.tickCoords[16] + 1, MotionEvent.ACTION_MOVE);
        assertEquals(4, StyleManager.getInstance().getCurrentStyleIndex());
        assertEquals(size, reader.widget.textPaint.getTextSize(), 0f);

        // A tap at x = 0 picks the first stop, level 0, laid out at 14 dp.
        touch(bar, 0, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals(0, StyleManager.getInstance().getCurrentStyleIndex());
        assertEquals(14 * reader.getResources().getDisplayMetrics().density, reader.widget.textPaint.getTextSize(), 0.01f);
    }

    /** At a fresh start (no bar made before) the text size bar draws its track and progress in colour. */
    @Test
    public void theFirstTextSizeBarIsNotTransparent() throws Exception {
        // Zeroing the shared defaults mimics a fresh start with no bar made before; the bar must
        // still end up with its own colours.
        SlideProgressBar.defaultBackgroundColor = 0;
        SlideProgressBar.defaultProgressColor = 0;
        FBReader reader = openReader();
        ReaderMenuController menus = reader.widget.getMenuController();
        tapMiddle(reader);
        ((MainMenuView) menus.mainMenu).bottomBar.getChildAt(3).performClick();
        settle();
        StickyProgressBar bar = ((ReaderSettingMenu) menus.menus.get(2)).fontSizeMenuView.progressBar;
        assertEquals(Color.parseColor("#FF697461"), bar.backgroundColor);
        assertEquals(Color.parseColor("#FF6F7BC1"), bar.progressColor);
    }

    /** A background chosen in the settings menu colours the page; the night profile replaces it and the
     * day item brings that background back. */
    @Test
    public void aChosenBackgroundComesBackAfterTheNight() throws Exception {
        FBReader reader = openReader();
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        presenter.setTheme("simple");
        ReaderMenuController menus = reader.widget.getMenuController();
        MainMenuView main = (MainMenuView) menus.mainMenu;
        tapMiddle(reader);
        main.bottomBar.getChildAt(3).performClick();
        settle();
        ((ReaderSettingMenu) menus.menus.get(2)).greenItem.performClick();
        settle();
        assertEquals("eye_friendly", presenter.getColorProfileName());
        assertEquals(Color.rgb(204, 231, 202), presenter.getBackgroundColor());

        tapMiddle(reader);
        main.nightItem.performClick();
        settle();
        // Night replaces the chosen background with rgb(8, 8, 8); turning night off must restore
        // eye_friendly, not some other profile.
        assertEquals(Color.rgb(8, 8, 8), presenter.getBackgroundColor());
        tapMiddle(reader);
        main.nightItem.performClick();
        settle();
        assertEquals("eye_friendly", presenter.getColorProfileName());
        assertEquals(Color.rgb(204, 231, 202), presenter.getBackgroundColor());
    }
}
