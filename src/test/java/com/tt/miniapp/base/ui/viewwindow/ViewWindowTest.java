/*
 * Checks, under Robolectric, that a window router refuses to bind a window that is not a page, and
 * that an edge drag on the top page closes it and tells the page beneath that it was navigated
 * back to. The activity's content is the router's window view. Two pages are stacked and a
 * down–move–up sequence is sent to the upper one. The main looper is then run so the close
 * finishes.
 */
package com.tt.miniapp.base.ui.viewwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tt.miniapp.page.AppbrandViewWindowBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.activity.proxy.router.AppWindowRouter;

/** A page window bound to the app's window root: its type check, and a drag from the edge that closes it. */
@RunWith(RobolectricTestRunner.class)
public class ViewWindowTest {
    static class Page extends AppbrandViewWindowBase {
        /**
         * Records each open type that onNavigate receives, in order, so the test can assert which
         * route notices reached the page.
         */
        final List<String> routes = new ArrayList<>();

        Page(Context context) {
            super(context);
        }

        @Override
        public void onNavigate(String openType) {
            routes.add(openType);
        }
    }

    /**
     * A window that is not a page. It exists only to show that binding it to the router fails.
     */
    static class OtherWindow extends ViewWindow {
        OtherWindow(Context context) {
            super(context);
        }
    }

    @Test
    public void draggedWindowClosesAndTheOneBeneathIsNavigatedBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppWindowRouter router = new AppWindowRouter(activity);
        // The router's view becomes the activity's content, so added windows sit in a real
        // attached view hierarchy.
        activity.setContentView(router.getWindowView());

        OtherWindow other = new OtherWindow(activity);
        try {
            other.attachRoot(router);
            fail("a window that is not a page was bound");
        } catch (RuntimeException expected) {
            // The failed bind must leave the window without a root.
            assertNull(other.getRoot());
        }

        Page home = new Page(activity);
        Page detail = new Page(activity);
        router.addWindow(home, null);
        router.addWindow(detail, null);
        // Runs the work posted by addWindow, so detail is on top before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        long time = SystemClock.uptimeMillis();
        // The down at x = 5 starts at the left edge. The move to x = 250 at the same y is a
        // 245-pixel horizontal drag, and the up releases it there.
        detail.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 300, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 250, 300, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 250, 300, 0));
        // One simulated second lets the close and its posted callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertSame(home, router.getTopViewWindow());
        assertNull(detail.getParent());
        // Exactly one "navigateBack", so home was told once and got no other route.
        assertEquals(List.of("navigateBack"), home.routes);
    }
}
