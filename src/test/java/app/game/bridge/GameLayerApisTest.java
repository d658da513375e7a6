/*
 * Drives a game's page APIs through the container's invoke(), which answers by evaluating
 * JavaScript in the game's WebView; call() reads that answer back and parses it into a JSON
 * object. The tests cover interactive buttons, the game banner, the volume overlay, rank data on a
 * local platform server, the screen recorder's states and the APIs refused without a host grant.
 * Each test gets a fresh container, built in openGame and paused in pauseGame. lastToPage polls
 * the WebView's last evaluated script, so answers that arrive later on the looper are still seen.
 */
package app.game.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tt.miniapphost.MiniAppContainerActivity;
import com.tt.minigame.R;

import java.io.File;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import miniappserver.MiniAppServer;

/** What a game's page puts on the game through the container: interactive buttons, banners, the volume overlay. */
@RunWith(RobolectricTestRunner.class)
public class GameLayerApisTest {

    /**
     * Kept so pauseGame can pause the same activity that openGame built.
     */
    private ActivityController<MiniAppContainerActivity> container;
    private MiniAppContainerActivity game;

    @Before
    public void openGame() {
        container = Robolectric.buildActivity(MiniAppContainerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MiniAppContainerActivity.class).putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microgame?app_id=g11"))
                .setup();
        game = container.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void pauseGame() {
        // A hidden game's stuck check (a timer thread) stops, so it shows no dialog in later tests.
        container.pause();
    }


    // The last thing the page was told (an answer or an event), once it came.
    private String lastToPage(String expected) throws Exception {
        // The page is the first WebView directly under the game root; the loop stops as soon as it
        // finds one.
        WebView page = null;
        ViewGroup root = game.findViewById(com.tt.miniapp.R.id.microapp_m_game_root);
        for (int i = 0; page == null && i < root.getChildCount(); i++) {
            page = root.getChildAt(i) instanceof WebView ? (WebView) root.getChildAt(i) : null;
        }
        // Polls up to 1000 times with a 10 ms sleep, about 10 s, idling the looper each round so
        // posted answers get evaluated. Only the last evaluated script is checked, so a later
        // script can hide an earlier match.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(page).getLastEvaluatedJavascript();
            if (js != null && js.contains(expected)) {
                return js;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the page was not told " + expected);
    }

    /**
     * Each call passes a distinct callbackId, so matching on invokeHandler(id, picks this call's
     * answer and not an earlier one still held as the last script.
     */
    private JSONObject call(String api, String args, int callbackId) throws Exception {
        game.invoke(api, args, callbackId);
        String js = lastToPage("invokeHandler(" + callbackId + ",");
        // The answer is a JSON string literal between the first comma and the last parenthesis;
        // JSONTokener unquotes it, and the text is then parsed as an object. Example:
        // invokeHandler(2,"{\"errMsg\":\"x:ok\"}") gives the object {"errMsg":"x:ok"}.
        String quoted = js.substring(js.indexOf(',') + 1, js.lastIndexOf(')'));
        return new JSONObject(new JSONTokener(quoted).nextValue().toString());
    }

    @Test
    public void anInteractiveButtonIsPlacedOnTheGameAndItsTapReachesThePage() throws Exception {
        JSONObject created = call("createInteractiveButton", "{\"type\":\"text\",\"text\":\"Rank\","
                + "\"style\":{\"left\":10,\"top\":20,\"width\":80,\"height\":30,\"backgroundColor\":\"#336699\"}}", 1);
        assertEquals("createInteractiveButton:ok", created.getString("errMsg"));
        String buttonId = created.getString("buttonId");
        // The button is found by its text in a depth-first search of the game root.
        TextView button = findText(game.findViewById(com.tt.miniapp.R.id.microapp_m_game_root), "Rank");

        button.performClick();
        // The event data reach the page as an escaped string inside the script, so the quotes
        // around buttonId show up as backslash-quote in the match.
        assertTrue(lastToPage("onClickInteractiveButton").contains("{\\\"buttonId\\\":" + buttonId + "}"));

        // The page hides it, restyles it, and can't give a text button an image.
        assertEquals("operateInteractiveButton:ok", call("operateInteractiveButton",
                "{\"buttonId\":\"" + buttonId + "\",\"type\":\"hide\"}", 2).getString("errMsg"));
        assertEquals(View.GONE, button.getVisibility());
        call("operateInteractiveButton", "{\"buttonId\":\"" + buttonId + "\",\"type\":\"update\",\"buttonType\":\"text\","
                + "\"text\":\"Top 10\"}", 3);
        assertEquals("Top 10", button.getText().toString());
        // Updating a text button to the image type is refused, and the error message names
        // buttonType.
        assertTrue(call("operateInteractiveButton", "{\"buttonId\":\"" + buttonId + "\",\"type\":\"update\","
                + "\"buttonType\":\"image\",\"image\":\"a.png\"}", 4).getString("errMsg").contains("buttonType"));
        // The more-games button API acts on the same buttons.
        assertEquals("operateMoreGamesButton:ok", call("operateMoreGamesButton",
                "{\"buttonId\":\"" + buttonId + "\",\"type\":\"destroy\"}", 6).getString("errMsg"));
        // Destroy, sent through the more-games API, detaches the view from its parent, unlike
        // hide, which only set it to GONE.
        assertEquals(null, button.getParent());
        // Only the accepted button types pass; video fails with the params.type error.
        assertEquals("createInteractiveButton:fail error params.type",
                call("createInteractiveButton", "{\"type\":\"video\",\"style\":{}}", 5).getString("errMsg"));
    }

    @Test
    public void aMoreGamesBannerIsCreatedOnlyForTheMoreGamesCallerAndNeedsItsImage() throws Exception {
        // Without callFrom set to more_game, create is refused.
        assertEquals("operateGameBanner:fail unsupported action",
                call("operateGameBanner", "{\"type\":\"create\"}", 1).getString("errMsg"));
        JSONObject created = call("operateGameBanner", "{\"type\":\"create\",\"callFrom\":\"more_game\",\"style\":{\"left\":0,\"top\":0}}", 2);
        assertEquals("operateGameBanner:ok", created.getString("errMsg"));
        // The game's more-games data has no banner image here: no banner is placed.
        assertEquals("operateGameBanner:fail cannot find target banner", call("operateGameBanner",
                "{\"type\":\"show\",\"bannerId\":" + created.getInt("bannerId") + "}", 3).getString("errMsg"));
    }

    @Test
    public void aVolumeKeyShowsTheOverlayWhichHidesAfterTwoSeconds() throws Exception {
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The overlay is the grandparent of the volume level view, and its visibility is what
        // toggles.
        View overlay = (View) game.findViewById(R.id.microapp_m_volume_level).getParent().getParent();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // 3 s is past the 2 s hide delay, and idling runs the posted hide.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, overlay.getVisibility());
        // The page asks which stream the keys move: the game's own.
        assertEquals(1, call("getVolumeControlStream", "{}", 1).getInt("streamType"));
    }

    @Test
    public void theGamesRankDataAreSetAndReadOnThePlatformServer() throws Exception {
        // The server serves from the data directory and returns its base URL, which is handed over
        // through the miniapp.server.url system property.
        MiniAppServer server = new MiniAppServer(new File("stubs/miniappserver/data"));
        System.setProperty("miniapp.server.url", server.start());
        try {
            assertEquals("setRankData:ok", call("setRankData", "{\"key\":\"score\",\"value\":100,\"nickName\":\"Me\"}", 1)
                    .getString("errMsg"));
            // The result field holds JSON text, so it is parsed again to reach the data array; the
            // test expects three entries with the player just set at index 1.
            JSONArray ranks = new JSONObject(call("getRankData", "{\"key\":\"score\"}", 2).getString("result")).getJSONArray("data");
            assertEquals(3, ranks.length());
            assertEquals("Me", ranks.getJSONObject(1).getString("nickName"));
        } finally {
            // Stopping the server and clearing the property in finally keep a failed assertion
            // from leaking either one into later tests.
            server.stop();
            System.clearProperty("miniapp.server.url");
        }
    }

    @Test
    public void theScreenRecorderGoesThroughItsStatesInOrder() throws Exception {
        // The recorder starts idle. Pause is refused there, start moves it to recording and pause
        // moves it to paused. Start from paused is refused, and stop is accepted from paused.
        assertEquals("operateScreenRecorder:fail cannot pause while idle",
                call("operateScreenRecorder", "{\"type\":\"pause\"}", 1).getString("errMsg"));
        assertEquals("operateScreenRecorder:ok", call("operateScreenRecorder", "{\"type\":\"start\"}", 2).getString("errMsg"));
        assertEquals("operateScreenRecorder:ok", call("operateScreenRecorder", "{\"type\":\"pause\"}", 3).getString("errMsg"));
        assertEquals("operateScreenRecorder:fail cannot start while paused",
                call("operateScreenRecorder", "{\"type\":\"start\"}", 4).getString("errMsg"));
        assertEquals("operateScreenRecorder:ok", call("operateScreenRecorder", "{\"type\":\"stop\"}", 5).getString("errMsg"));
    }

    /** Nothing in the app grants showMorePanel or setMenuButtonVisibility (PermissionService.grant has no caller). */
    @Test
    public void theMorePanelAndTheCapsulesVisibilityAreRefusedWithoutTheHostsGrant() throws Exception {
        // The clock passes the 10 s launch end first, as in the container test, so the game is
        // fully launched when the APIs are called.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("showMorePanel:fail auth deny", call("showMorePanel", "{}", 1).getString("errMsg"));
        assertEquals("setMenuButtonVisibility:fail auth deny",
                call("setMenuButtonVisibility", "{\"visible\":false}", 2).getString("errMsg"));
        // The refused visibility call leaves the capsule visible.
        assertEquals(View.VISIBLE, game.findViewById(com.tt.miniapp.R.id.microapp_m_titlebar_capsule).getVisibility());
    }

    /**
     * Depth-first: a match inside a child group is returned before the child itself is compared,
     * and the first match in child order wins. Returns null when nothing under the group has
     * exactly this text.
     */
    private static TextView findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TextView found = child instanceof ViewGroup ? findText((ViewGroup) child, text) : null;
            // contentEquals compares CharSequence content, so a styled text with the same
            // characters also matches.
            if (found != null || child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return found != null ? found : (TextView) child;
            }
        }
        return null;
    }
}
