/*
 * Opens a mini-game in MiniAppContainerActivity, asks the engine for a canvas environment, and
 * inserts a canvas. It then hands the canvas a surface by calling its holder's callbacks and reads
 * the invokeHandler answers from the WebView in the game root. HeliumManager's static app and
 * initialized flag are reset before each test so the game sets its engine up again, and the
 * container is paused after each test.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tt.miniapp.component.nativeview.canvas.Canvas;
import com.tt.miniapphost.MiniAppContainerActivity;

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
import org.robolectric.shadows.ShadowSurfaceView;

import app.helium.lifecycle.HeliumManager;

/** A game's canvas: the engine's canvas environment made, then a canvas placed on the game's native layer. */
@RunWith(RobolectricTestRunner.class)
public class CanvasApisTest {

    private ActivityController<MiniAppContainerActivity> container;
    private MiniAppContainerActivity game;

    @Before
    public void openGame() {
        HeliumManager.setApp(null);
        HeliumManager.setInitialized(false);
        container = Robolectric.buildActivity(MiniAppContainerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MiniAppContainerActivity.class).putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microgame?app_id=g12"))
                .setup();
        game = container.get();
        // Draining after setup lets work posted while the game opens run before the first call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void pauseGame() {
        // Pausing stops the game before the next test's setup opens a new one.
        container.pause();
    }

    @Test
    public void insertCanvasAnswersOnceItsSurfaceIsHandedToTheEngine() throws Exception {
        // The canvas environment is created first; insertCanvas is invoked only after it answers
        // ok.
        assertEquals("createCanvasEnvSync:ok", call("createCanvasEnvSync", "{}", 1).getString("errMsg"));
        game.invoke("insertCanvas", "{\"left\":10,\"top\":20,\"width\":100,\"height\":50}", 2);
        // The drain puts the canvas view in place, though its answer is still held back.
        shadowOf(Looper.getMainLooper()).idle();
        Canvas canvas = findCanvas((ViewGroup) game.findViewById(android.R.id.content));
        assertEquals(100, canvas.getLayoutParams().width);

        // The system makes the canvas's surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(canvas.surfaceView).getFakeSurfaceHolder();
        // The holder does not create a surface on its own, so each registered callback is told
        // surfaceCreated; only then does insertCanvas answer.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        JSONObject inserted = answer(2);
        assertEquals("insertCanvas:ok", inserted.getString("errMsg"));
        // The answer names the canvas by the id the view holds and carries a positive engine view
        // id.
        assertEquals(canvas.canvasViewId, inserted.getInt("canvasViewId"));
        assertTrue(inserted.getLong("heliumViewId") > 0);

        // Arguments that are not JSON answer 2101 here, where the camera test's getScale answers
        // 207.
        assertEquals(2101, call("insertCanvas", "not json", 3).getInt("errCode"));
    }

    private JSONObject call(String api, String args, int callbackId) throws Exception {
        game.invoke(api, args, callbackId);
        return answer(callbackId);
    }

    /**
     * Looks for the WebView among the game root's direct children only, then polls up to 1000
     * times, draining the looper and sleeping 10 ms, for an invokeHandler script with the callback
     * id. The quoted payload is decoded as in CameraApisTest's awaitAnswer.
     */
    private JSONObject answer(int callbackId) throws Exception {
        WebView page = null;
        ViewGroup root = game.findViewById(com.tt.miniapp.R.id.microapp_m_game_root);
        for (int i = 0; page == null && i < root.getChildCount(); i++) {
            page = root.getChildAt(i) instanceof WebView ? (WebView) root.getChildAt(i) : null;
        }
        String prefix = "invokeHandler(" + callbackId + ",";
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(page).getLastEvaluatedJavascript();
            if (js != null && js.contains(prefix)) {
                String quoted = js.substring(js.indexOf(prefix) + prefix.length(), js.lastIndexOf(')'));
                return new JSONObject(new JSONTokener(quoted).nextValue().toString());
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer to " + callbackId);
    }

    /**
     * Depth-first search for the first Canvas under the group; null if there is none.
     */
    private static Canvas findCanvas(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Canvas) {
                return (Canvas) child;
            }
            if (child instanceof ViewGroup && findCanvas((ViewGroup) child) != null) {
                return findCanvas((ViewGroup) child);
            }
        }
        return null;
    }
}
