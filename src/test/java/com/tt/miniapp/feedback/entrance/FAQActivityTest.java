/*
 * Reaches the FAQ page through the container's "More" menu, then walks its list into the report
 * and feedback forms against a local feedback server. openFaq starts the server and puts its
 * address in the "miniapp.server.url" property. It then opens the container for app tt66, clicks
 * menu item 2 and builds the FAQ activity from the intent that click queued, waiting until the
 * list shows two rows. tearDown stops the server and clears the property and
 * FeedbackUrls.instance. The helpers shown, count, list and click act on the newest fragment.
 * waitFor alternates main-looper idling with real sleeps while the server's answers arrive.
 */
package com.tt.miniapp.feedback.entrance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;

import com.tt.miniapp.about.AboutActivity;
import com.pribeza.board.wxapi.WeChatSignIn;
import com.tt.miniapphost.MiniAppContainerActivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import app.activity.proxy.FeedbackUrls;
import app.feedback.faq.FaqListFragment;
import app.feedback.faq.FeedbackFragment;
import app.host.module.feedback.report.FeedbackRequest;
import miniappserver.MiniAppServer;

/** The container's menu opens the program's FAQ and feedback page, and its about page, through the host's dialog builder. */
@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    /**
     * Set only by openFaq, so it is still null in the menu test; hence the null check in tearDown.
     */
    private MiniAppServer server;
    @Rule
    public final WeChatSignIn weChat = new WeChatSignIn();

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("miniapp.server.url");
        // Cleared together with the property; openFaq nulls it the same way before it builds the
        // page.
        FeedbackUrls.instance = null;
    }

    private FAQActivity openFaq() throws Exception {
        server = new MiniAppServer(new File("stubs/miniappserver/data"));
        System.setProperty("miniapp.server.url", server.start());
        FeedbackUrls.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        MiniAppContainerActivity page = Robolectric.buildActivity(MiniAppContainerActivity.class, new Intent(app, MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt66&name=Tide%20Quiz")).setup().get();
        // findButton returns null when no Button reads "More", so a missing button fails here with
        // a NullPointerException.
        findButton((ViewGroup) page.findViewById(android.R.id.content), "More").performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu listener is called directly with item id 2 instead of tapping the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        // Robolectric records started activities without launching them, so the FAQ activity is
        // built by hand from the queued intent.
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // count stays -1 until a list fragment with a view is on top, so reaching 2 means the
        // first list has loaded.
        waitFor(() -> count(faq) == 2);
        return faq;
    }

    // The question the FAQ list's report entry names opens the report page: an image picked through the host's picker is uploaded to the feedback server at once,
    // and the report of a signed-in user goes with its uri.
    @Test
    public void reportSendsTheImageItUploaded() throws Exception {
        weChat.signIn("o42", "Lin");
        FAQActivity faq = openFaq();
        click(list(faq), 1);
        // The report page is ready once it is the newest fragment and its options list holds all
        // three choices.
        waitFor(() -> shown(faq) instanceof FeedbackRequest
                && ((RecyclerView) faq.findViewById(R.id.microapp_m_report_options)).getAdapter().getItemCount() == 3);
        // Picks the option at position 1; the submitted report is later checked for report_type=2.
        click(faq.findViewById(R.id.microapp_m_report_options), 1);
        ((EditText) faq.findViewById(R.id.microapp_m_report_content)).setText("Rude words");

        // Opens the host's picker, whose started intent the test answers below with a file it
        // writes itself.
        faq.findViewById(R.id.microapp_m_report_add_image).performClick();
        File image = new File(faq.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // An 800×600 ARGB bitmap saved as PNG at quality 100 gives the page a real, decodable
            // image.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is paired with the exact intent the page started, so the page receives the
        // uri as if a picker had returned it.
        shadowOf(faq).receiveResult(shadowOf(faq).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The counter reads "1/1" once the image is added. The next assert confirms the server has
        // already received one upload before anything is submitted.
        waitFor(() -> "1/1".equals(((TextView) faq.findViewById(R.id.microapp_m_report_images)).getText().toString()));
        assertEquals(1, server.images.size());

        faq.findViewById(R.id.microapp_m_report_submit).performClick();
        waitFor(() -> server.feedbacks.size() == 1);
        assertEquals(true, server.feedbacks.get(0).contains("report_type=2"));
        // The report must carry the uploaded image's reference, as "image-1" appears in the
        // submitted body.
        assertEquals(true, server.feedbacks.get(0).contains("image-1"));
    }

    // The FAQ page loads the program's questions from the feedback server; a question with children opens
    // them, one without a link opens the feedback form, whose text goes to the server, and the form closes.
    @Test
    public void faqQuestionOpensTheFeedbackFormWhichIsSent() throws Exception {
        FAQActivity faq = openFaq();
        // The first top-level question has children, so clicking it replaces the list with two
        // child rows.
        click(list(faq), 0);
        waitFor(() -> count(faq) == 2);
        // The first child has no link, so it opens the feedback form.
        click(list(faq), 0);
        waitFor(() -> shown(faq) instanceof FeedbackFragment);
        ((EditText) faq.findViewById(R.id.microapp_m_feedback_content)).setText("The page stays blank");
        faq.findViewById(R.id.microapp_m_feedback_submit).performClick();
        // Submitting closes the form, leaving the list fragment on top; only then is the server's
        // record read.
        waitFor(() -> shown(faq) instanceof FaqListFragment);
        assertEquals(1, server.feedbacks.size());
        // The content is form-encoded with spaces as %20, so the encoded text is matched.
        assertEquals(true, server.feedbacks.get(0).contains("content=The%20page%20stays%20blank"));
        assertEquals(true, server.feedbacks.get(0).contains("item_id=111"));
    }

    private static Fragment shown(FAQActivity faq) {
        List<Fragment> fragments = faq.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the one shown. With no fragments,
        // get(-1) throws.
        return fragments.get(fragments.size() - 1);
    }

    // The rows of the list shown, -1 while no list is shown.
    private static int count(FAQActivity faq) {
        // Requires a created view, because list calls getView on the shown fragment.
        return shown(faq) instanceof FaqListFragment && shown(faq).getView() != null ? list(faq).getAdapter().getItemCount() : -1;
    }

    private static RecyclerView list(FAQActivity faq) {
        return shown(faq).getView().findViewById(R.id.microapp_m_faq_list);
    }

    private static void click(RecyclerView list, int position) {
        // Measuring and laying out at 1000×2000 makes the RecyclerView bind its rows. Without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1500 rounds of an idle plus a 10 ms sleep give roughly the 15 seconds the error names.
        // The condition is checked right after each idle.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not reached in 15 s");
    }

    @Test
    public void feedbackFromTheMenuOpensTheProgramsFaqPage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MiniAppContainerActivity.class).putExtra(MiniAppContainerActivity.EXTRA_SCHEMA,
                "sslocal://microapp?app_id=tt66&name=Tide%20Quiz&start_page=pages/index");
        MiniAppContainerActivity page = Robolectric.buildActivity(MiniAppContainerActivity.class, intent).setup().get();
        findButton((ViewGroup) page.findViewById(android.R.id.content), "More").performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();

        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        Intent started = shadowOf(app).getNextStartedActivity();
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, started).setup().get();
        // The feedback parameters carry the app id from the schema and the fixed product name.
        assertEquals("tt66", faq.getFeedbackParam().appId);
        assertEquals("microapp-android", faq.getFeedbackParam().productName);
        assertEquals("tt66", faq.getAppInfo().appId);

        // Item 1 of the same menu opens the about page, passing the app id under "appid".
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tt66", started.getStringExtra("appid"));
    }

    private static Button findButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            // When the subtree holds the button it is searched twice: once to test, once to return
            // the result.
            if (child instanceof ViewGroup && findButton((ViewGroup) child, text) != null) {
                return findButton((ViewGroup) child, text);
            }
        }
        return null;
    }
}
