package app.reader.menu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderMenuControllerTest {
    private FrameLayout container;
    private MainMenuView mainMenu;
    private ReaderMenuController controller;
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
        controller = new ReaderMenuController(container, mainMenu);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap opens the main menu, its items reach the menu listener, and a second tap closes it. */
    @Test
    public void tapOpensAndClosesTheMainMenu() {
        controller.toggleMenu();
        settle();
        assertTrue(mainMenu.isShowing());
        assertEquals(View.VISIBLE, mainMenu.B.getVisibility());

        mainMenu.nightItem.performClick();
        assertEquals(List.of(MainMenuView.ITEM_NIGHT), clicks);

        controller.toggleMenu();
        settle();
        assertFalse(mainMenu.isShowing());
        assertEquals(View.GONE, mainMenu.getVisibility());
    }

    /** An item asking for another menu closes the main menu first, then the asked-for one slides in. */
    @Test
    public void showMenuSwapsTheShownMenu() {
        MainMenuView other = new MainMenuView(container.getContext());
        controller.addMenu(2, other);
        controller.toggleMenu();
        settle();

        controller.showMenu(2);
        settle();
        assertFalse(mainMenu.isShowing());
        assertTrue(other.isShowing());
        assertSame(other, controller.activeMenu);

        controller.showMenu(5);
        settle();
        assertTrue(other.isShowing());
    }
}
