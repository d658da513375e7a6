/*
 * Checks that CityManager's city list outlives the object and refuses duplicates. In the first
 * test, a second manager reads back two of the three cities added, with the first one added as its
 * default city. The second test shows that one entry is kept per city and district.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pribeza.board.model.weather.SelectedCityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The weather tab's list of chosen cities, kept across starts. */
@RunWith(RobolectricTestRunner.class)
public class CityManagerTest {

    @Test
    public void addedCitiesAreKeptButTheLocatedCityIsNot() {
        CityManager manager = new CityManager();
        assertNull(manager.getDefaultCity());
        assertTrue(manager.addCity(new SelectedCityInfo("杭州", false, true)));
        assertTrue(manager.addCity(new SelectedCityInfo("北京", "朝阳", null, false, false)));
        assertTrue(manager.addCity(new SelectedCityInfo("上海", true, false)));

        // A separate instance sees what the first one stored, so the list is kept outside the
        // object.
        CityManager restarted = new CityManager();
        assertEquals(2, restarted.getCityList().size());
        assertEquals("杭州", restarted.getDefaultCity().cityName);
        assertFalse(restarted.getCityList().get(1).isMyLocation);
    }

    @Test
    public void aCityIsAddedOncePerDistrict() {
        CityManager manager = new CityManager();
        assertTrue(manager.addCity(new SelectedCityInfo("北京", "朝阳", null, false, false)));
        // The same city and district is refused, while a different district of that city is
        // accepted as its own entry.
        assertFalse(manager.addCity(new SelectedCityInfo("北京", "朝阳", null, false, false)));
        assertTrue(manager.addCity(new SelectedCityInfo("北京", "海淀", null, false, false)));
        // A city given without a district counts as another entry, and its repeat is refused.
        // Adding null returns false, which leaves 3 entries.
        assertTrue(manager.addCity(new SelectedCityInfo("北京", false, false)));
        assertFalse(manager.addCity(new SelectedCityInfo("北京", false, false)));
        assertFalse(manager.addCity(null));
        assertEquals(3, manager.getCityList().size());
    }
}
