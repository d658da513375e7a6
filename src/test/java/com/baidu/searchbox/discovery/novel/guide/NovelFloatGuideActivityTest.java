/*
 * Checks NovelFloatGuideActivity, which shows the guide dialog chosen by its EXTRA_GUIDE_TYPE
 * extra and finishes when that dialog is closed. A finished new-user task left in the
 * "pref_new_user" preferences makes the novel home start a complete_new_user_task guide when it is
 * set up. That guide shows the task's title and bonus description. The bridge's showNewUserBonus
 * starts the same kind of guide with the page's title and desc. The ad-free, rule and
 * read-privilege types host dialog fragments tagged with the guide type. A recreated guide must
 * still hold exactly one dialog. nextGuide picks the guide's intent out of the other started
 * activities, and shownMessage and closeShownDialog drive each dialog to its close.
 */
package com.baidu.searchbox.discovery.novel.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import androidx.fragment.app.DialogFragment;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import app.novel.ad.NovelUtils;
import app.novel.dialogs.AuthRuleDialogFragment;
import app.novel.dialogs.FreeAdAuthDialog2;
import app.novel.dialogs.ReadPrivilegeDialog;

import novelserver.NovelServer;

/**
 * Rewards: a finished new-user task that the task sync kept is shown when the novel home's shelf
 * comes up, as the float guide with the task's title and bonus; a page's new-user bonus (the JS
 * bridge's showNewUserBonus) is the same guide with the bonus the page sends.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelFloatGuideActivityTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        System.setProperty("novel.server.url", server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("novel.server.url");
    }

    /**
     * Drains the started-activity queue until it finds the first guide intent, or returns null
     * once the queue is empty. Other intents it passes, such as the home's own starts, are
     * consumed and are gone afterwards.
     */
    private static Intent nextGuide(Application app) {
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (i.getComponent() != null && NovelFloatGuideActivity.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Builds the guide, reads the latest AlertDialog as "title / message", and presses its
     * positive button. The assert checks that this press finishes the activity, and the text read
     * before the press is returned.
     */
    private static String shownMessage(Intent guide) {
        NovelFloatGuideActivity activity = Robolectric.buildActivity(NovelFloatGuideActivity.class, guide).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String text = shadowOf(dialog).getTitle() + " / " + ((TextView) dialog.findViewById(android.R.id.message)).getText();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        return text;
    }

    @Test
    public void finishedNewUserTaskAndPageBonusShowAsTheFloatGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The JSON has the shape the task sync stores: a task with adopted 1 and an
        // activity_content holding title, bonus_description, images and a button command.
        JSONObject content = new JSONObject().put("title", "First book read").put("bonus_description", "7 days free")
                .put("bonus_img_day", "day.png").put("bonus_img_night", "night.png").put("left_btn_cmd", "novel://shelf");
        JSONObject task = new JSONObject().put("task_type", "read").put("adopted", 1).put("activity_content", content);
        // commit writes synchronously, so the result is stored before the home is set up and reads
        // it.
        app.getSharedPreferences("pref_new_user", 0).edit().putString("sync_result", task.toString()).commit();

        NovelHomeActivity.launch(app, "reader", NovelHomeActivity.Tab.BOOKSHELF);
        // Setting up the home is the step that starts the guide; nextGuide then finds it among
        // that setup's other starts.
        Robolectric.buildActivity(NovelHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent guide = nextGuide(app);
        assertNotNull(guide);
        assertEquals("complete_new_user_task", guide.getStringExtra(NovelFloatGuideActivity.EXTRA_GUIDE_TYPE));
        assertEquals("First book read / 7 days free", shownMessage(guide));

        // The bridge is built with the application and null. showNewUserBonus reads the title and
        // desc fields into the same guide format.
        new novel.jsbridge.NovelCoreJavaScriptInterface(app, null)
                .showNewUserBonus("{\"title\":\"Welcome gift\",\"desc\":\"3 chapters free\"}");
        assertEquals("Welcome gift / 3 chapters free", shownMessage(nextGuide(app)));
    }

    /**
     * Builds the guide and finds its dialog fragment through the guide type used as the tag. It
     * then clicks the dialog's iv_close view and idles the main looper so the close runs, and
     * asserts that the guide finishes. The fragment is returned so the caller can check which
     * dialog class the type chose.
     */
    private static DialogFragment closeShownDialog(Intent guide) {
        NovelFloatGuideActivity activity = Robolectric.buildActivity(NovelFloatGuideActivity.class, guide).setup().get();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(guide.getStringExtra(NovelFloatGuideActivity.EXTRA_GUIDE_TYPE));
        dialog.requireView().findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        return dialog;
    }

    /**
     * The reader's ad-free tips open the auth dialog as the guide, the reward dialog its rules, a
     * chapter with status 300 the 31-day read privilege offer; closing ends the guide.
     */
    @Test
    public void adFreeGuidesShowTheirDialogs() {
        Application app = RuntimeEnvironment.getApplication();
        NovelHomeActivity.launch(app, "reader", NovelHomeActivity.Tab.BOOKSHELF);
        Robolectric.buildActivity(NovelHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The home is set up first. showBuyFreeAdGuide, called with no context, then starts a
        // guide whose dialog is the FreeAdAuthDialog2 auth dialog.
        NovelUtils.showBuyFreeAdGuide();
        assertTrue(closeShownDialog(nextGuide(app)) instanceof FreeAdAuthDialog2);

        Intent rules = new Intent(app, NovelFloatGuideActivity.class)
                .putExtra(NovelFloatGuideActivity.EXTRA_GUIDE_TYPE, NovelFloatGuideActivity.GUIDE_AD_FREE_RULE);
        assertTrue(closeShownDialog(rules) instanceof AuthRuleDialogFragment);
        // The same intent is reused; putExtra replaces the type, so this build shows the read
        // privilege dialog instead of the rules.
        rules.putExtra(NovelFloatGuideActivity.EXTRA_GUIDE_TYPE, NovelFloatGuideActivity.GUIDE_READ_PRIVILEGE);
        assertTrue(closeShownDialog(rules) instanceof ReadPrivilegeDialog);
    }

    /** Made anew (a turn of the screen), the guide shows its dialog once, and closing it ends the guide. */
    @Test
    public void aRecreatedGuideShowsItsDialogOnce() {
        Intent rules = new Intent(RuntimeEnvironment.getApplication(), NovelFloatGuideActivity.class)
                .putExtra(NovelFloatGuideActivity.EXTRA_GUIDE_TYPE, NovelFloatGuideActivity.GUIDE_AD_FREE_RULE);
        // recreate destroys the activity and builds it anew. A single fragment afterwards means
        // the dialog restored from the first instance was not shown a second time.
        NovelFloatGuideActivity activity = Robolectric.buildActivity(NovelFloatGuideActivity.class, rules).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        ((DialogFragment) activity.getSupportFragmentManager().getFragments().get(0)).requireView().findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
