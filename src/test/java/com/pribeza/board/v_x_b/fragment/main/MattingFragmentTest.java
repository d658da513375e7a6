package com.pribeza.board.v_x_b.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.pribeza.board.v_x_b.a_x_b.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import appserver.LoopbackServer;

/** The matting tab loads its categories from the app server into the pager; its settings icon opens settings. */
@RunWith(RobolectricTestRunner.class)
public class MattingFragmentTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void categoriesFillThePagerAndSettingsOpens() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final MattingFragment fragment = new MattingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        LoopbackServer.waitFor(() -> fragment.pagerAdapter != null);
        assertEquals(3, fragment.pagerAdapter.getCount());
        assertEquals("热门", fragment.pagerAdapter.tabItems.get(0).title);

        fragment.mIvSettings.performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
