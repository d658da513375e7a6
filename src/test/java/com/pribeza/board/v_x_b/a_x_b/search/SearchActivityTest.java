/*
 * Two tests cover the search screen. The first applies flowInfo 1 before building the board, taps
 * the bg_search view, and builds SearchActivity from the intent that tap starts. After a word is
 * typed and submitted, it expects the result fragment to be added with SEARCH_URL plus the encoded
 * word. The second builds the screen directly, with RxJava's io scheduler swapped for trampoline
 * and the global error handler collecting errors, and types a word; nothing may reach that
 * handler.
 */
package com.pribeza.board.v_x_b.a_x_b.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lib.common.base.AppStartTest;
import com.pribeza.board.R;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.config2.ConfigManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The news tab's search bar opens the search screen; searching a word opens its results page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.NoLiveWallpaper.class)
public class SearchActivityTest {

    @Test
    public void searchBarOpensSearchAndAWordOpensItsResults() {
        ConfigManager.sInstance.apply("{\"flowInfo\":1}");
        MainActivity board = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        board.findViewById(R.id.bg_search).performClick();
        Intent open = shadowOf(board).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        search.mEtSearch.setText("天气");
        search.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.resultFragment.isAdded());
        // The word is appended as UTF-8 percent escapes: two characters of three bytes each give
        // the six escaped bytes shown.
        assertEquals(SearchActivity.SEARCH_URL + "%E5%A4%A9%E6%B0%94", search.resultFragment.currentUrl);
    }

    @Test
    public void typingWhileTheSuggestionServerIsDownLeavesNoUnhandledError() {
        // No suggestion server listens here, so the request fails; the io work runs at once.
        List<Throwable> unhandled = new ArrayList<>();
        // An error that no subscriber handles is routed to this plugin handler, so any entry in
        // unhandled means the failed request went unhandled.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            search.mEtSearch.setText("天气");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(String.valueOf(unhandled), unhandled.isEmpty());
        } finally {
            // RxJavaPlugins is global, so both hooks are reset in finally; otherwise they would
            // carry over into later tests.
            RxJavaPlugins.reset();
        }
    }
}
