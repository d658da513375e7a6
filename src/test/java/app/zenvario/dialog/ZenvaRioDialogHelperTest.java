/*
 * Runs a mini-game container against a local mini-app server with a WeChat user signed in by the
 * rule. The game invokes showSuspendDialog with a refused-payment payload under callback id 3.
 * Tapping the prompt's right button swaps the ReaderController dialog for the BaseListener form. A
 * mismatched name and ID pair, and then a matching one, are submitted; the test checks the form's
 * message, that the form closes, and that the game's WebView evaluates invokeHandler(3, ...) with
 * showSuspendDialog:ok. Answers come from server threads, so awaitMessage and the callback loop
 * poll the main looper with short sleeps.
 */
package app.zenvario.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pribeza.board.wxapi.WeChatSignIn;
import com.tt.miniapphost.MiniAppContainerActivity;
import com.tt.minigame.R;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.game.feature.runtime.zenvario.dialog.ReaderController;
import miniappserver.MiniAppServer;

/** A game's refused payment offers the real-name check; the platform's answer decides it. */
@RunWith(RobolectricTestRunner.class)
public class ZenvaRioDialogHelperTest {

    private MiniAppServer server;
    private ActivityController<MiniAppContainerActivity> gameController;
    @Rule
    public final WeChatSignIn weChat = new WeChatSignIn();

    @After
    public void tearDown() {
        // Both fields are null if the test failed before assigning them, so each is checked before
        // cleanup.
        if (server != null) {
            server.stop();
        }
        if (gameController != null) {
            // A hidden game's stuck check (a timer thread) stops, so it shows no dialog in later tests.
            gameController.pause();
        }
    }

    @Test
    public void aSignedInPlayerVerifiesFromTheRefusedPaymentAndTheGameHearsTheAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new MiniAppServer(new File("stubs/miniappserver/data"));
        // start() returns the server's base URL, and this property is what the container reads to
        // reach it.
        System.setProperty("miniapp.server.url", server.start());
        weChat.signIn("o9", "Li Ming");
        gameController = Robolectric.buildActivity(MiniAppContainerActivity.class, new Intent(app, MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microgame?app_id=g7")).setup();
        MiniAppContainerActivity game = gameController.get();

        // The last argument, 3, is the callback id; the game's answer must later arrive as
        // invokeHandler(3, ...).
        game.invoke("showSuspendDialog", "{\"cmd\":100,\"extra\":{\"code\":-15098,\"message\":\"limit reached\"}}", 3);
        shadowOf(Looper.getMainLooper()).idle();
        ReaderController prompt = (ReaderController) game.getSupportFragmentManager().findFragmentByTag("ReaderController");
        // The prompt is a dialog fragment, so its button is found in getDialog(), not in
        // getView().
        prompt.getDialog().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseListener certFill = (BaseListener) game.getSupportFragmentManager().findFragmentByTag("BaseListener");
        // The prompt is removed when the form opens, so only one of the two is shown at a time.
        assertNull(game.getSupportFragmentManager().findFragmentByTag("ReaderController"));

        View form = certFill.getView();
        ((EditText) form.findViewById(R.id.et_name)).setText("Li Ming");
        ((EditText) form.findViewById(R.id.et_id_card)).setText("310104198812240025");
        form.findViewById(R.id.btn_right).performClick();
        // The server's refusal text is shown as it is in the form's message view.
        assertEquals("name and id card do not match", awaitMessage(form));

        ((EditText) form.findViewById(R.id.et_id_card)).setText("11010519900307001X");
        form.findViewById(R.id.btn_right).performClick();
        // A match shows the app's own success string, not a server text.
        assertEquals(app.getString(R.string.microapp_g_health_vi_res_succeed), awaitMessage(form));
        // Closed once the message has shown; then the game hears the dialog's answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String js = null;
        // Polls up to 1000 times with 10 ms sleeps; getLastEvaluatedJavascript holds only the
        // latest script, so each pass reads it again until one contains invokeHandler(3,.
        for (int i = 0; i < 1000 && (js == null || !js.contains("invokeHandler(3,")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            js = shadowOf(findWebView((ViewGroup) game.findViewById(android.R.id.content))).getLastEvaluatedJavascript();
            Thread.sleep(10);
        }
        assertNull(game.getSupportFragmentManager().findFragmentByTag("BaseListener"));
        // js is passed as the failure message, so a wrong or missing callback shows what was last
        // evaluated.
        assertTrue(js, js.contains("invokeHandler(3,") && js.contains("showSuspendDialog:ok"));
    }

    /**
     * Waits until the message view is visible with text that differs from its text before the
     * click; after 1000 tries it returns the current text, so the caller's assertEquals still
     * reports it.
     */
    private static String awaitMessage(View form) throws InterruptedException {
        TextView message = form.findViewById(R.id.tv_message);
        CharSequence before = message.getText();
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Both sides are turned into String, because a CharSequence such as a styled span does
            // not compare equal to a String with the same characters.
            if (message.getVisibility() == View.VISIBLE && !message.getText().toString().equals(String.valueOf(before))) {
                return message.getText().toString();
            }
            Thread.sleep(10);
        }
        return message.getText().toString();
    }

    /**
     * Searches depth-first in child order and returns the first WebView found, or null if the tree
     * holds none.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup && findWebView((ViewGroup) child) != null) {
                // The recursive call repeats the search to return the WebView it just found under
                // this child.
                return findWebView((ViewGroup) child);
            }
        }
        return null;
    }
}
