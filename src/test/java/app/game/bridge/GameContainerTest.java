/*
 * Opens mini games in the container activity and drives its title-bar capsule: the menu button,
 * the close button and the back key, with and without a stored request to confirm leaving. Each
 * game is built through started(), which runs setup and records the controller in GAMES so the
 * after-test hook can pause it. The tests idle the main looper after each step because the
 * container posts its view changes and its finish there. waitForFinish also polls with real sleeps
 * until the activity finishes.
 */
package app.game.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bytedance.pangolin.empower.EPManager;
import com.tt.miniapp.R;
import com.tt.miniapphost.MiniAppContainerActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import app.sdk.runtime.exit.state.ExitState;

/** A mini game opened the way the Money tab opens one runs in the game container with its title bar. */
@RunWith(RobolectricTestRunner.class)
public class GameContainerTest {

    /**
     * Static because the helpers that fill it are static; it is cleared after every test so a
     * later test never pauses these games again.
     */
    private static final List<ActivityController<MiniAppContainerActivity>> GAMES = new ArrayList<>();

    @After
    public void pauseGames() {
        // A hidden game's stuck check (a timer thread) stops, so it shows no dialog in later tests.
        for (ActivityController<MiniAppContainerActivity> game : GAMES) {
            game.pause();
        }
        GAMES.clear();
    }

    @Test
    public void theGameRunsInTheContainerWhoseCapsuleShowsTheMenuAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity moneyTab = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening the schema only queues an activity start, which the test reads back from the
        // shadow application and builds itself.
        EPManager.openFromSchema(moneyTab, "sslocal://microgame?version=v2&app_id=IDIOM_GAME_APP_ID&scene=131001"
                + "&version_type=current&query=%7B%22activity_id%22%3A%22100514%22%7D");
        Intent started = shadowOf(app).getNextStartedActivity();
        MiniAppContainerActivity game = started(Robolectric.buildActivity(MiniAppContainerActivity.class, started));
        shadowOf(Looper.getMainLooper()).idle();

        // A game without the game toolbar style shows the capsule (it is not among the favourites);
        // the more-games entrance waits for the load.
        assertEquals(View.VISIBLE, game.findViewById(R.id.microapp_m_titlebar_capsule).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.microapp_m_titlebar_gc_layout).getVisibility());

        // The launch ends by itself after 10 s: the loading view goes and the entrance shows.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, game.findViewById(R.id.microapp_m_titlebar_gc_layout).getVisibility());

        // The capsule's more button opens the program's menu.
        game.findViewById(R.id.microapp_m_titlebar_capsule_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
        menu.dismiss();

        // The capsule's close button exits the game.
        game.findViewById(R.id.microapp_m_titlebar_capsule_back).performClick();
        // The close completes asynchronously; the loop polls up to 1000 times with a 10 ms sleep,
        // about 10 s, before the assert.
        for (int i = 0; i < 1000 && !game.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(game.isFinishing());
        // The menu dismissed earlier stays hidden after the game finishes.
        assertFalse(menu.isShowing());
    }

    @Test
    public void aProgramThatAsksToConfirmLeavingKeepsTheGameUntilConfirmedAndBackAlsoExits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the stored ask is in place before the game opens; the
        // key joins the app id g9 with _confirm_exit, so only g9 gets it.
        app.getSharedPreferences("appbrand_permission", Context.MODE_PRIVATE).edit().putBoolean("g9_confirm_exit", true).commit();
        MiniAppContainerActivity game = open(app, "g9");
        game.findViewById(R.id.microapp_m_titlebar_capsule_back).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The negative button cancels: the game stays open, but the exit reason btn is already
        // recorded.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());
        assertEquals("btn", ExitState.exitReason);
        game.findViewById(R.id.microapp_m_titlebar_capsule_back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForFinish(game);
        assertTrue(ExitState.exitConfirmed);

        // Without the ask, a back press leaves at once (no ad is showing over the game).
        MiniAppContainerActivity other = open(app, "g10");
        // g10 has no stored ask, so the back press finishes it directly and records back as the
        // reason.
        other.onBackPressed();
        waitForFinish(other);
        assertEquals("back", ExitState.exitReason);
    }

    /**
     * Builds a container for a schema that carries only the app id, and idles once so its posted
     * start-up work runs before the caller touches its views.
     */
    private static MiniAppContainerActivity open(Application app, String appId) {
        MiniAppContainerActivity game = started(Robolectric.buildActivity(MiniAppContainerActivity.class,
                new Intent(app, MiniAppContainerActivity.class).putExtra(MiniAppContainerActivity.EXTRA_SCHEMA,
                        "sslocal://microgame?app_id=" + appId)));
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /**
     * setup() drives create, start and resume; the controller is kept so pauseGames can pause this
     * game after the test.
     */
    private static MiniAppContainerActivity started(ActivityController<MiniAppContainerActivity> game) {
        GAMES.add(game.setup());
        return game.get();
    }

    /**
     * Polls for up to about 10 s (1000 rounds of 10 ms), idling the looper each round, then fails
     * if the activity is still not finishing.
     */
    private static void waitForFinish(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
