/*
 * Drives the reader's comment flow end to end against a local NovelServer serving stub data, whose
 * address the tests publish in the novel.server.url system property. A fresh server starts before
 * each test and stops after it, and the reader host and the property are cleared so no state
 * carries over. The main test opens a book, taps the menu's comment item, loads the list, writes a
 * comment and finds it listed on return. The others check refused sends, a failed send and the
 * name screen's toasts. waitFor polls because loads and sends complete asynchronously, with their
 * results posted to the main looper.
 */
package app.novel.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.ReaderMenuTapsTest;
import com.example.novelaarmerge.R;

import app.reader.menu.ReaderSettingMenuTest;
import novelserver.NovelServer;
import org.geometerplus.android.fbreader.FBReader;

/**
 * The reader's comment item (main menu, title bar): the book's comments come from the novel server, the write button
 * opens the comment screen, the comment sent is kept by the server and listed when the list shows again.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = app.novel.reader.ShelfReader.NewProcess.class) // the reader's host started on this test's app
public class ReaderMenuCommentTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        System.setProperty("novel.server.url", server.start());
    }

    @After
    public void stopServer() throws Exception {
        app.novel.reader.ShelfReader.clear();
        server.stop();
        System.clearProperty("novel.server.url");
    }

    /**
     * Polls up to 500 times at 50 ms, about 25 seconds, idling the main looper each round so
     * posted results are delivered; on timeout it returns quietly and the caller's assertion
     * reports the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theCommentItemListsAndSendsTheBooksComments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stored user name is the one the sent comment is listed under, which is checked
        // against "reader1" below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_novel_user_name", "reader1").commit();
        // The reader's start hands it the book's menu; its comment item is in the main menu's title bar.
        FBReader reader = ReaderMenuTapsTest.openBook();
        ReaderSettingMenuTest.tapMiddle(reader);
        MainMenuView mainMenu = (MainMenuView) reader.widget.getMenuController().mainMenu;
        assertEquals(app.getString(R.string.novel_comment), ((TextView) mainMenu.hostBar.getChildAt(0)).getText().toString());
        mainMenu.hostBar.getChildAt(0).performClick();

        // Robolectric records started activities without running them, so each screen is built
        // from its recorded intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DiscoveryNovelCommentActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DiscoveryNovelCommentActivity> list = Robolectric.buildActivity(DiscoveryNovelCommentActivity.class, started).setup();
        DiscoveryNovelCommentActivity comments = list.get();
        String suffix = app.getString(R.string.novel_comment_total_num_suffix);
        // The total label ending in its suffix is taken as the sign that the list has loaded.
        waitFor(() -> comments.totalView.getText().toString().endsWith(suffix));
        int before = comments.rows.size();
        // The total shown is the row count: 3 rows give "3" followed by the suffix.
        assertEquals(before + suffix, comments.totalView.getText().toString());

        comments.findViewById(R.id.write_comment_button).performClick();
        Intent write = shadowOf(comments).getNextStartedActivity();
        DiscoveryNovelWriteCommentActivity writer = Robolectric.buildActivity(DiscoveryNovelWriteCommentActivity.class, write).setup().get();
        writer.input.setText("A fine harbour story.");
        writer.sendButton.performClick();
        // A successful send finishes the write screen.
        waitFor(writer::isFinishing);
        assertTrue(writer.isFinishing());

        // Pausing and resuming the list makes it fetch again, which is how the new comment
        // appears.
        list.pause().resume();
        waitFor(() -> comments.rows.size() > before);
        assertEquals(before + 1, comments.rows.size());
        // The new comment is the first row, starting with the user name and ending with its text.
        assertTrue(comments.rows.get(0).startsWith("reader1"));
        assertTrue(comments.rows.get(0).endsWith("A fine harbour story."));
    }

    /** Blank text or no book sends nothing; with the server gone the send fails and the tip shows. */
    @Test
    public void blankOrUnsentCommentsStayOnTheWriteScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent write = new Intent(app, DiscoveryNovelWriteCommentActivity.class).putExtra("gid", 1001L);
        DiscoveryNovelWriteCommentActivity writer = Robolectric.buildActivity(DiscoveryNovelWriteCommentActivity.class, write).setup().get();
        // Blank text is refused, and a write screen started without a gid refuses even real text;
        // both return false.
        assertEquals(false, writer.send("   "));
        assertEquals(false, Robolectric.buildActivity(DiscoveryNovelWriteCommentActivity.class).setup().get().send("text"));

        // The server's address on a port nothing listens on.
        System.setProperty("novel.server.url", System.getProperty("novel.server.url").replaceFirst(":\\d+/", ":9/"));
        // The send goes to the port-9 address set just above; that replacement only takes effect
        // if the URL holds a ":port/" part.
        writer.input.setText("Lost words");
        writer.sendButton.performClick();
        String tip = app.getString(R.string.novel_comment_tip_error);
        // After the failure the tip shows the error text, the send button is enabled again and the
        // screen stays open.
        waitFor(() -> tip.contentEquals(writer.tipView.getText()));
        assertEquals(tip, writer.tipView.getText().toString());
        assertTrue(writer.sendButton.isEnabled());
        assertEquals(false, writer.isFinishing());
    }

    /** The name screen (a comment with no name yet): an answer after its dialog has gone, or a network error, shows as a toast. */
    @Test
    public void theNameScreenToastsAnAnswerAfterItsDialogAndANetworkError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NovelInputUserNameActivity closed = Robolectric.buildActivity(NovelInputUserNameActivity.class).setup().get();
        // The name dialog is cancelled first, so message 1 arrives with no dialog; the assertion
        // expects that to surface as the repeat tip toast.
        closed.host.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        closed.host.handler.sendEmptyMessage(1);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.novel_comment_tip_repeat), ShadowToast.getTextOfLatestToast());

        NovelInputUserNameActivity open = Robolectric.buildActivity(NovelInputUserNameActivity.class).setup().get();
        // With the dialog still open, message 6 is expected to toast the network error and finish
        // the screen.
        open.host.handler.sendEmptyMessage(6);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.novel_net_error), ShadowToast.getTextOfLatestToast());
        assertTrue(open.isFinishing());
    }
}
