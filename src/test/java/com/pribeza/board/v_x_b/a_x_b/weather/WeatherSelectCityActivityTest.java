/*
 * One test types into the city chooser's input and reads its search state straight after each
 * setText, relying on the search running synchronously. It tries a Latin-letter prefix, a district
 * name and a name with no match, then retypes the district and taps the first result to read the
 * SelectedCityInfo returned as the activity result.
 */
package com.pribeza.board.v_x_b.a_x_b.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.pribeza.board.model.weather.SelectedCityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching the city database: city names first, district names when no city matches, a note when nothing does. */
@RunWith(RobolectricTestRunner.class)
public class WeatherSelectCityActivityTest {

    @Test
    public void searchFindsCitiesThenDistrictsThenNothing() {
        WeatherSelectCityActivity chooser = Robolectric.buildActivity(WeatherSelectCityActivity.class).setup().get();
        // The prefix hang gives exactly two city matches with 杭州 first, and the result list is
        // shown.
        chooser.mEtInput.setText("hang");
        assertEquals(View.VISIBLE, chooser.mRvSearchResult.getVisibility());
        assertEquals(2, chooser.searchResults.size());
        assertEquals("杭州", chooser.searchResults.get(0).cityName);

        // No city is named 雁塔, so the district match applies; its single result carries the parent
        // city 西安.
        chooser.mEtInput.setText("雁塔");
        assertEquals(1, chooser.searchResults.size());
        assertEquals("西安", chooser.searchResults.get(0).cityName);

        chooser.mEtInput.setText("拉萨");
        assertEquals(View.VISIBLE, chooser.mTvNoMatchCity.getVisibility());
        // When nothing matches, the list becomes INVISIBLE, not GONE, and the note is shown in its
        // place.
        assertEquals(View.INVISIBLE, chooser.mRvSearchResult.getVisibility());

        // Retyping fills the list again; it is then laid out so position 0 has a view holder to
        // click.
        chooser.mEtInput.setText("雁塔");
        chooser.mRvSearchResult.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chooser.mRvSearchResult.layout(0, 0, 1080, 1920);
        chooser.mRvSearchResult.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        SelectedCityInfo chosen = (SelectedCityInfo) shadowOf(chooser).getResultIntent()
                .getSerializableExtra(WeatherSelectCityActivity.EXTRA_ADDRESS);
        assertEquals("西安", chosen.cityName);
        // The returned entry keeps the city in cityName and the full district name in subCityName,
        // so typing 雁塔 gives 雁塔区 back.
        assertEquals("雁塔区", chosen.subCityName);
    }
}
