package app.city.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribeza.board.db.CityDateBase;
import com.pribeza.board.model.weather.ChinaCity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city picker's search, through the app's database (CityDateBase) and its DAO. */
@RunWith(RobolectricTestRunner.class)
public class CityDaoTest {

    private static ChinaCity city(long id, String cityName, String cityPinyin, String areaName, String areaPinyin) {
        ChinaCity city = new ChinaCity();
        city.id = id;
        city.cityName = cityName;
        city.cityPinyin = cityPinyin;
        city.areaName = areaName;
        city.areaPinyin = areaPinyin;
        return city;
    }

    @After
    public void closeDatabase() {
        CityDateBase.getInstance().close();
        CityDateBase.instance = null;
    }

    @Test
    public void searchMatchesCityOrAreaNamesAndPinyinPrefixes() {
        CityDao dao = CityDateBase.getInstance().getCityDao();
        dao.insert(Arrays.asList(
                city(0, "北京", "beijing", "朝阳", "chaoyang"),
                city(0, "上海", "shanghai", "浦东", "pudong"),
                city(0, "杭州", "hangzhou", "西湖", "xihu")));

        // The picker's patterns: contains for the name, prefix for the pinyin.
        List<ChinaCity> byName = dao.findByCityName("%京%", "京%");
        assertEquals(1, byName.size());
        assertEquals("北京", byName.get(0).cityName);
        // Pinyin matches only at the start: "h" finds hangzhou, not shanghai.
        List<ChinaCity> byPinyin = dao.findByCityName("%h%", "h%");
        assertEquals(1, byPinyin.size());
        assertEquals("杭州", byPinyin.get(0).cityName);
        assertTrue(dao.findByCityName("%xihu%", "xihu%").isEmpty());
        assertEquals("杭州", dao.findByAreaName("%xihu%", "xihu%").get(0).cityName);
    }

    @Test
    public void insertWithAnExistingIdReplacesTheRow() {
        CityDao dao = CityDateBase.getInstance().getCityDao();
        dao.insert(Arrays.asList(city(0, "北京", "beijing", "朝阳", "chaoyang")));
        long id = dao.getAll().get(0).id;
        dao.insert(Arrays.asList(city(id, "北京", "beijing", "海淀", "haidian")));

        List<ChinaCity> all = dao.getAll();
        assertEquals(1, all.size());
        assertEquals("海淀", all.get(0).areaName);
    }
}
