/*
 * String constants naming a city database: two database file names, the cities table, and its
 * name, code, province and pinyin columns.
 */
package app.city.config;

public class CityDbConfig {

    public static final String CITY_DB = "china_cities.db";
    public static final String CITY_DB_V2 = "china_cities_v2.db";
    public static final String CITIES_TABLE = "cities";
    public static final String NAME_COLUMN = "c_name";
    public static final String CODE_COLUMN = "c_code";
    public static final String PROVINCE_COLUMN = "c_province";
    public static final String PINYIN_COLUMN = "c_pinyin";
    public static final String CITY_DB_V2_FILE = "china_cities_v2.db";
}
