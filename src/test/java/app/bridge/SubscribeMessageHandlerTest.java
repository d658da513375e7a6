package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;

import com.pribeza.board.wxapi.WeChatSignIn;
import com.tt.miniapphost.MiniAppContainerActivity;
import com.tt.miniapphost.ProgramPages;
import com.tt.miniapp.R;
import com.tt.miniapp.view.CheckItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import miniappserver.MiniAppServer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** requestSubscribeMessage: the user allows the program's message templates in the host's dialog. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeMessageHandlerTest {

    private MiniAppContainerActivity activity;
    private MiniAppServer server;
    @Rule
    public final WeChatSignIn weChat = new WeChatSignIn();

    @Before
    public void openProgram() throws Exception {
        server = new MiniAppServer(new File("stubs/miniappserver/data"));
        System.setProperty("miniapp.server.url", server.start());
        weChat.signIn("o1", "Lin");
        Application app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MiniAppContainerActivity.class, new Intent(app, MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt55&start_page=pages/index")).setup().get();
    }

    private JSONObject call(String api, String args, int callbackId) throws Exception {
        if (api != null) {
            activity.invoke(api, args, callbackId);
        }
        return ProgramPages.answer(activity, callbackId, Duration.ofMillis(50));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("miniapp.server.url");
    }

    // The answer once the dialog that the call opened was answered by the click, the choice kept.
    private JSONObject answerDialog(String api, String args, int callbackId, boolean uncheckSecond, int button) throws Exception {
        ShadowDialog.reset();
        activity.invoke(api, args, callbackId);
        for (int i = 0; i < 1500 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<CheckItemView> rows = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), rows);
        if (uncheckSecond) {
            rows.get(1).setChecked(false);
        }
        rows.get(rows.size() - 1).setChecked(true); // keep my choice
        dialog.findViewById(button).performClick();
        return call(null, null, callbackId);
    }

    private static void collect(View view, List<CheckItemView> rows) {
        if (view instanceof CheckItemView) {
            rows.add((CheckItemView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    @Test
    public void userAllowsOneTemplateAndRefusesTheOther() throws Exception {
        JSONObject answer = answerDialog("requestSubscribeMessage", "{\"tmplIds\":[\"rain_alert\",\"quiz_result\"]}", 1, true, R.id.tv_allow);
        assertEquals("requestSubscribeMessage:ok", answer.getString("errMsg"));
        assertEquals("accept", answer.getString("rain_alert"));
        assertEquals("reject", answer.getString("quiz_result"));

        // Kept: the allowed template is accepted again without asking.
        ShadowDialog.reset();
        JSONObject again = call("requestSubscribeMessage", "{\"tmplIds\":[\"rain_alert\"]}", 5);
        assertEquals("accept", again.getString("rain_alert"));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unknownOrMixedTemplatesAreRefusedAndAKeptRefusalIsReported() throws Exception {
        assertEquals("requestSubscribeMessage:fail template not exist or invalid",
                call("requestSubscribeMessage", "{\"tmplIds\":[\"rain_alert\",\"old_notice\"]}", 2).getString("errMsg"));
        assertEquals("requestSubscribeMessage:fail template not exist or invalid",
                call("requestSubscribeMessage", "{\"tmplIds\":[\"nope\"]}", 6).getString("errMsg"));
        assertEquals("requestSubscribeMessage:fail template type not the same",
                call("requestSubscribeMessage", "{\"tmplIds\":[\"rain_alert\",\"weekly_digest\"]}", 3).getString("errMsg"));

        JSONObject denied = answerDialog("requestSubscribeMessage", "{\"tmplIds\":[\"quiz_result\"]}", 4, false, R.id.tv_cancel);
        assertEquals("requestSubscribeMessage:fail auth denied", denied.getString("errMsg"));
        assertEquals(3001, denied.getInt("errCode"));
    }
}
