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
@org.robolectric.annotation.Config(shadows = com.lib.common.base.AppStartTest.NoLiveWallpaper.class)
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

    @Test
    public void theNewsTabsListFillsThePageBelowItsHeader() {
        app.config2.ConfigManager.sInstance.apply("{\"flowInfo\":1}");
        com.pribeza.board.v_x_b.a_x_b.MainActivity main = Robolectric.buildActivity(com.pribeza.board.v_x_b.a_x_b.MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View page = main.findViewById(com.pribeza.board.R.id.view_pager);
        com.pribeza.board.v_x_b.fragment.main.MainReaderFragment reader = com.pribeza.board.v_x_b.a_x_b.MainActivity.getPagerAdapter(main).readerFragment;
        assertTrue(reader.mFlFeeds.getHeight() > page.getHeight() / 2);
        android.view.ViewGroup feeds = reader.mFlFeeds.findViewById(com.pribeza.board.R.id.feeds);
        androidx.recyclerview.widget.RecyclerView list = null;
        for (int i = 0; i < feeds.getChildCount(); i++) {
            if (feeds.getChildAt(i) instanceof androidx.recyclerview.widget.RecyclerView) {
                list = (androidx.recyclerview.widget.RecyclerView) feeds.getChildAt(i);
            }
        }
        // The news rows are laid out on the page.
        assertTrue(list.getHeight() > 0);
        assertTrue(list.getChildCount() > 0);
    }
}
