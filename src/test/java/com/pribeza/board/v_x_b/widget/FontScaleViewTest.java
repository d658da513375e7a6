/*
 * Builds the font panel directly, with a null attribute set and a hand call to onFinishInflate,
 * after saving a scale of 1.1. It checks that the seek bar and option index 1 reflect that saved
 * scale. A listener then records every call in order, and the test clicks the large option and
 * then confirm.
 */
package com.pribeza.board.v_x_b.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.pribeza.board.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.common.service.font.FontSizeConfig;

/** The font panel of the main screen: the saved scale, the options and the confirm button. */
@RunWith(RobolectricTestRunner.class)
public class FontScaleViewTest {

    @Test
    public void choosingAnOptionSavesItsScaleAndTellsTheScreen() {
        FontSizeConfig.saveFontScale(RuntimeEnvironment.getApplication(), 1.1f);
        FontScaleView view = new FontScaleView(RuntimeEnvironment.getApplication(), null);
        // onFinishInflate is normally called by the inflater; calling it here runs the panel's
        // setup on the hand-built view.
        view.onFinishInflate();
        // A saved 1.1 is expected to map to progress 1 and option index 1.
        assertEquals(1, view.seekBar.getProgress());
        assertTrue(view.fontOptionViews.get(1).isSelected());

        final List<Object> calls = new ArrayList<>();
        view.setFontSizeChangeListener(new FontScaleView.FontScaleListener() {
            @Override
            public void onFontScaleChanged(float scale) {
                calls.add(scale);
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        view.findViewById(R.id.ll_font_large).performClick();
        view.findViewById(R.id.tv_confirm).performClick();

        // A delta of 0f demands an exact float match with the newly saved 1.2.
        assertEquals(1.2f, FontSizeConfig.getFontScale(), 0f);
        assertTrue(view.fontOptionViews.get(2).isSelected());
        // Three calls are expected: 1.1, then 1.2 from the large option, then confirm.
        assertEquals(3, calls.size());
        assertEquals(1.1f, (Float) calls.get(0), 0f);
        assertEquals(1.2f, (Float) calls.get(1), 0f);
        assertEquals("confirm", calls.get(2));
    }
}
