package com.pribeza.board.v_x_b.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.pribeza.board.model.NewsChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A news channel page loads its first page from the content feed; the refresh button loads the next page in its place. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedFragmentTest {

    @Test
    public void firstPageLoadsAndRefreshReplacesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsFeedFragment fragment = NewsFeedFragment.newInstance(new NewsChannel(1022, "推荐"), "main_tab");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        int firstCount = fragment.mFeedsView.getFooterAdapter().getItems().size();
        assertTrue(firstCount > 0);
        assertFalse(fragment.mFeedsView.isRefreshing());
        String firstTitle = fragment.mFeedsView.getFooterAdapter().getItems().get(0).getTitle();

        fragment.onRefreshClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.refreshCount);
        assertFalse(firstTitle.equals(fragment.mFeedsView.getFooterAdapter().getItems().get(0).getTitle()));
    }
}
