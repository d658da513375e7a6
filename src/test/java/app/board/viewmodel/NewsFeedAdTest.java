/*
 * Loads recommendations through RecommendViewModel under Robolectric and checks that its live data
 * then holds a non-empty list whose first item reports channel id "1090".
 */
package app.board.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedAdTest {

    @Test
    public void recommendationsComeFromTheContentFeed() {
        RecommendViewModel viewModel = new RecommendViewModel(RuntimeEnvironment.getApplication());
        viewModel.loadRecommendations();
        // The value is read only after queued main-thread work has run, so anything the load posts
        // to the main looper has reached the live data first.
        shadowOf(Looper.getMainLooper()).idle();

        List<IBasicCPUData> items = viewModel.getItemsLiveData().getValue();
        assertNotNull(items);
        assertFalse(items.isEmpty());
        assertEquals("1090", items.get(0).getChannelId());
    }
}
