/*
 * Checks the reader's brightness panel end to end: a drag sets the window's screen brightness and
 * stores the level in the view's preferences, a new panel reads that level back, and "follow
 * system" returns the window to BRIGHTNESS_OVERRIDE_NONE.
 */
package com.baidu.searchbox.reader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrightMenuViewTest {

    /** Dragging the bar sets the window's brightness and keeps it; "follow system" hands it back. */
    @Test
    public void brightnessIsAppliedStoredAndHandedBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrightMenuView view = new BrightMenuView(activity);
        // Clears any level stored by an earlier test, so init starts with no override.
        view.prefs().edit().clear().commit();
        view.init();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                activity.getWindow().getAttributes().screenBrightness, 0f);

        view.onSeekBarProgressChanged(view.seekBar, 30, true);
        view.onSeekBarStopTracking(view.seekBar);
        // Progress 30 maps to a window brightness of 0.3.
        assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertFalse(view.followSystemView.isSelected());

        // A second panel on the same activity reads the stored level of 30 back from preferences.
        BrightMenuView again = new BrightMenuView(activity);
        again.init();
        assertEquals(30, again.seekBar.getProgress());

        again.followSystemView.performClick();
        assertTrue(again.followSystemView.isSelected());
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                activity.getWindow().getAttributes().screenBrightness, 0f);
    }
}
