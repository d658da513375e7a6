package com.pribeza.board.v_x_b.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;
import com.pribeza.board.v_x_b.fragment.main.MainReaderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config2.ConfigManager;
import appserver.AppServer;
import appserver.LoopbackServer;

/**
 * The news tab, on the app server's config: its first channel loads its first page from the content
 * feed into a list that fills the page below the header, a row per news item showing its title and picture; the refresh
 * button loads the next page in its place.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.lib.common.base.AppStartTest.NoLiveWallpaper.class)
public class NewsFeedFragmentTest {

    @Test
    public void theNewsTabsFirstPageFillsThePageAndRefreshReplacesIt() throws Exception {
        AppServer server = LoopbackServer.start();
        LoopbackServer.agree();
        LoopbackServer.waitFor(() -> ConfigManager.isFlowInfoEnabled());
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = main.findViewById(R.id.view_pager);
        MainReaderFragment reader = MainActivity.getPagerAdapter(main).readerFragment;
        assertTrue(reader.mFlFeeds.getHeight() > page.getHeight() / 2);
        NewsFeedFragment fragment = null;
        for (androidx.fragment.app.Fragment f : reader.newsFragment.getChildFragmentManager().getFragments()) {
            fragment = fragment == null && f instanceof NewsFeedFragment ? (NewsFeedFragment) f : fragment;
        }
        RecyclerView list = null;
        android.view.ViewGroup feeds = fragment.getView().findViewById(R.id.feeds);
        for (int i = 0; i < feeds.getChildCount(); i++) {
            list = feeds.getChildAt(i) instanceof RecyclerView ? (RecyclerView) feeds.getChildAt(i) : list;
        }
        // The news rows are laid out on the page.
        assertTrue(list.getHeight() > 0 && list.getChildCount() > 0);
        assertFalse(fragment.mFeedsView.isRefreshing());
        String firstTitle = fragment.mFeedsView.getFooterAdapter().getItems().get(0).getTitle();
        // The first row shows its news' title and picture on screen, within the row.
        View row = list.getChildAt(0);
        com.pribeza.board.v_x_b.widget.baidu.NativeCPUView news = (com.pribeza.board.v_x_b.widget.baidu.NativeCPUView)
                ((android.view.ViewGroup) row.findViewById(R.id.container)).getChildAt(0);
        android.widget.TextView title = news.titleView;
        android.graphics.Rect rowRect = new android.graphics.Rect(), titleRect = new android.graphics.Rect();
        assertTrue(row.getGlobalVisibleRect(rowRect) && title.getGlobalVisibleRect(titleRect));
        assertTrue(titleRect.height() == title.getHeight() && title.getHeight() > 0 && rowRect.contains(titleRect));
        assertEquals(firstTitle, title.getText().toString());
        LoopbackServer.waitFor(() -> ad.reader.overlay.ReaderBannerTest.showsPicture(news.imageView));
        assertTrue(news.imageView.getGlobalVisibleRect(titleRect) && rowRect.contains(titleRect));

        fragment.onRefreshClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.refreshCount);
        assertFalse(firstTitle.equals(fragment.mFeedsView.getFooterAdapter().getItems().get(0).getTitle()));
    }
}
