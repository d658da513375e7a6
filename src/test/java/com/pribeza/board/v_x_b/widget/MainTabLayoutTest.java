/*
 * Builds the main tab bar by hand with flow info turned off through the config manager's field.
 * The bar is attached to a pager from the helper, whose adapter has three blank pages. The test
 * checks the tab labels, the hidden video and fiction tabs, and the selection of the first tab. It
 * then checks that clicking a tab moves the pager and moves the selected state along with it.
 */
package com.pribeza.board.v_x_b.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribeza.board.R;

import org.junit.Test;

import app.config2.ConfigManager;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's tab bar with flow info off: weather, matting and calendar. */
@RunWith(RobolectricTestRunner.class)
public class MainTabLayoutTest {

    /**
     * A minimal adapter is enough, because the tab bar only needs a pager with three positions to
     * switch between.
     */
    private static ViewPager pager(Context context) {
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Three pages match the three visible tabs: the news-id tab is 0, pictures is 1
                // and money is 2.
                return 3;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                // ViewPager needs each page added to the container; destroyItem removes it again,
                // and isViewFromObject compares identity because the page view is itself the
                // returned object.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        return pager;
    }

    @Test
    public void threeTabsSwitchThePagerAndFollowIt() {
        // The weather tab set: the content flow is off.
        ConfigManager.sInstance.flowInfoEnabled = false;
        Context context = RuntimeEnvironment.getApplication();
        MainTabLayout tabs = new MainTabLayout(context, null);
        // The view is not inflated from XML, so onFinishInflate is called by hand to run its
        // setup.
        tabs.onFinishInflate();
        // With flow info off, the text views whose ids carry news and money names show the weather
        // and calendar labels.
        assertEquals("天气", ((TextView) tabs.findViewById(R.id.tv_news)).getText().toString());
        assertEquals("日历", ((TextView) tabs.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(View.GONE, tabs.findViewById(R.id.ll_video).getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.ll_fiction).getVisibility());

        ViewPager pager = pager(context);
        // Attaching the pager is expected to mark the first tab, position 0, as selected.
        tabs.setupViewPager(pager);
        assertTrue(tabs.findViewById(R.id.ll_news).isSelected());

        tabs.findViewById(R.id.ll_money).performClick();
        // The money tab maps to pager index 2, and selection moves off the first tab.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.findViewById(R.id.ll_money).isSelected());
        assertFalse(tabs.findViewById(R.id.ll_news).isSelected());

        tabs.findViewById(R.id.ll_pictures).performClick();
        // The pictures tab maps to index 1.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.findViewById(R.id.ll_pictures).isSelected());
    }
}
