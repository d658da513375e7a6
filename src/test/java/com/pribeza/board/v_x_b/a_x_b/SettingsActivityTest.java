/*
 * One Robolectric test walks from the settings list into the feedback and about screens. It taps
 * the list's first two rows, takes the intents they start, then builds each target activity from
 * its intent to check its title, the feedback screen's refusal of a blank problem and the about
 * screen's version line.
 */
package com.pribeza.board.v_x_b.a_x_b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribeza.board.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.base.util.AdListener;

/** Settings lists feedback and about, each screen under its title; feedback refuses an empty problem, about shows the version. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The RecyclerView has child rows only after it is measured and laid out, so a fixed 1080 by
     * 1920 pass runs before getChildAt is used.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void settingsOpensFeedbackAndAbout() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(settings.getString(R.string.settings), settings.mHeaderView.getTitle().toString());
        layOut(settings.mRecyclerView);
        // Row 0 opens feedback and row 1 opens about; each getNextStartedActivity call consumes
        // one intent, so the second call sees only the about intent.
        settings.mRecyclerView.getChildAt(0).performClick();
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        settings.mRecyclerView.getChildAt(1).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // Two throttles are cleared before the submit tap: AdListener's timestamp here, and
        // ButterKnife's static enabled flag below, which is private and so is set through
        // reflection.
        AdListener.getInstance().lastClickTime = 0;
        // ButterKnife's click debounce re-enables on a main-looper post that an earlier test's looper reset may have dropped.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        FeedbackActivity feedbackActivity = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        assertEquals(feedbackActivity.getString(R.string.feedback), feedbackActivity.mHeaderView.getTitle().toString());
        // Text made only of spaces must still be refused, so the submit check treats whitespace as
        // empty; the idle lets the toast post.
        feedbackActivity.mEtProblem.setText("   ");
        feedbackActivity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(feedbackActivity.getString(R.string.plz_input_feedback), ShadowToast.getTextOfLatestToast());

        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(aboutActivity.getString(R.string.about), aboutActivity.mHeaderView.getTitle().toString());
        // The version line is the version_name format string filled with 1.0, so it must match the
        // shown text exactly.
        assertEquals(aboutActivity.getString(R.string.version_name, "1.0"), aboutActivity.mTvVersionName.getText().toString());
    }
}
