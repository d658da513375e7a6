/*
 * Starts the mini program container for one program, sends a single bridge call with empty
 * arguments under callback id 1, then reads the answer stored for that id and checks its errMsg.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.tt.miniapphost.MiniAppContainerActivity;
import com.tt.miniapphost.ProgramPages;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** offUserCaptureScreen from a program's page: the screen capture watch is paused and the page hears ok. */
@RunWith(RobolectricTestRunner.class)
public class CaptureScreenOffApiTest {

    @Test
    public void offUserCaptureScreenAnswersOk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The schema names program tt7 and its start page; setup() takes the activity through
        // creation and resume, so the page can take bridge calls.
        MiniAppContainerActivity activity = Robolectric.buildActivity(MiniAppContainerActivity.class,
                new Intent(app, MiniAppContainerActivity.class)
                        .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt7&start_page=pages/index"))
                .setup().get();
        // The third argument is the callback id, and the answer is looked up under the same id
        // below, so the two must match.
        activity.invoke("offUserCaptureScreen", "{}", 1);
        assertEquals("offUserCaptureScreen:ok", ProgramPages.answer(activity, 1, Duration.ZERO).getString("errMsg"));
    }
}
