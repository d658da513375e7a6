/*
 * Holds one weather response exactly as Gson binds it: each @SerializedName key in the JSON fills
 * the matching public field, and nested objects and arrays become the static inner classes below.
 * The top level carries the objects under f1, now and yesterdayReport and the arrays under
 * hourList and report. Almost every value is kept as a String, so readers parse numbers
 * themselves. The only logic is NowBean.AqiDetailBean.createAqiList, which turns six of that
 * bean's fields into labelled rows using string resources.
 */
package com.pribeza.board.model.weather;

import com.pribeza.board.R;
import com.lib.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * There is no constructor logic or validation: a key absent from the JSON leaves its field null,
 * so every reader of f1, now, hourList, report or yesterdayReport has to null-check before going
 * deeper.
 */
public class WeatherReportInfo {
    /**
     * Object under key f1; it is the only place in this response where the index entries appear.
     */
    @SerializedName("f1")
    public F1Bean f1;

    /**
     * Gson builds a new list in JSON array order; an empty array gives an empty list, while a
     * missing key or a JSON null leaves the field null.
     */
    @SerializedName("hourList")
    public List<HourListBean> hourList;
    @SerializedName("now")
    public NowBean now;
    /**
     * Same list rules as hourList, but the elements are ReportBean, whose keys come in day_ and
     * night_ pairs rather than the single hourly values of HourListBean.
     */
    @SerializedName("report")
    public List<ReportBean> report;
    @SerializedName("yesterdayReport")
    public YesterdayReportBean yesterdayReport;

    /**
     * Also used as the now field of WeatherReportList.ReportListBean, so adding, removing or
     * re-annotating a key here changes how both responses are read.
     */
    public static class NowBean {
        /**
         * Bound independently of aqiDetail.aqi; both come from their own keys and nothing here
         * keeps them equal.
         */
        @SerializedName("aqi")
        public String aqi;
        /**
         * Null when the response has no aqiDetail object, so a caller must check it before calling
         * createAqiList on it.
         */
        @SerializedName("aqiDetail")
        public AqiDetailBean aqiDetail;
        @SerializedName("rain")
        public String rain;
        @SerializedName("sd")
        public String sd;
        @SerializedName("temperature")
        public String temperature;
        @SerializedName("temperature_time")
        public String temperature_time;
        @SerializedName("weather")
        public String weather;
        @SerializedName("weather_code")
        public String weather_code;
        @SerializedName("weather_pic")
        public String weather_pic;
        @SerializedName("wind_direction")
        public String wind_direction;
        @SerializedName("wind_power")
        public String wind_power;

        /**
         * Plain string fields under aqiDetail; only pm2_5, no2, o3, pm10, co and so2 feed
         * createAqiList.
         */
        public static class AqiDetailBean {
            @SerializedName("aqi")
            public String aqi;
            @SerializedName("area")
            public String area;
            @SerializedName("co")
            public String co;
            @SerializedName("no2")
            public String no2;
            @SerializedName("num")
            public String num;
            @SerializedName("o3")
            public String o3;
            @SerializedName("o3_8h")
            public String o3_8h;
            @SerializedName("pm10")
            public String pm10;
            @SerializedName("pm2_5")
            public String pm2_5;
            @SerializedName("primary_pollutant")
            public String primary_pollutant;
            @SerializedName("quality")
            public String quality;
            @SerializedName("so2")
            public String so2;

            /**
             * Resolves a string resource through the application-wide BaseApplication instance, so
             * the bean needs no Context passed in.
             */
            private String getString(int id) {
                return BaseApplication.getInstance().getString(id);
            }

            /**
             * Builds a fresh list of exactly six rows on every call, in the fixed order pm2_5,
             * no2, o3, pm10, co, so2. Each row gets the _cn and _en resource labels plus the raw
             * field value, passed as is, so it can be null when the key was missing. AqiBean here
             * is the package-level type with a three-argument constructor, not
             * F1Bean.IndexBean.AqiBean, which is out of scope at this point and has only title and
             * desc.
             */
            public List<AqiBean> createAqiList() {
                List<AqiBean> list = new ArrayList<>();
                // For example, with "pm2_5":"35" in the JSON and no "co" key, the first row
                // carries "35" and the fifth carries null.
                list.add(new AqiBean(getString(R.string.w_pm25_cn), getString(R.string.w_pm25_en), pm2_5));
                list.add(new AqiBean(getString(R.string.w_no2_cn),getString(R.string.w_no2_en), no2));
                list.add(new AqiBean(getString(R.string.w_o3_cn),getString(R.string.w_o3_en), o3));
                list.add(new AqiBean(getString(R.string.w_pm10_cn),getString(R.string.w_pm10_en), pm10));
                list.add(new AqiBean(getString(R.string.w_co_cn),getString(R.string.w_co_en), co));
                list.add(new AqiBean(getString(R.string.w_so2_cn),getString(R.string.w_so2_en), so2));
                return list;
            }
        }
    }

    /**
     * Flat object with no nested classes; max_temperature and min_temperature stay text, so
     * comparing them needs parsing first, since as strings "9" sorts after "10".
     */
    public static class YesterdayReportBean {
        @SerializedName("aqi")
        public String aqi;
        @SerializedName("aqiInfo")
        public String aqiInfo;
        @SerializedName("aqiLevel")
        public String aqiLevel;
        @SerializedName("max_temperature")
        public String max_temperature;
        @SerializedName("min_temperature")
        public String min_temperature;
        @SerializedName("time")
        public String time;
        @SerializedName("weather")
        public String weather;
        @SerializedName("wind_direction")
        public String wind_direction;
        @SerializedName("wind_power")
        public String wind_power;
    }

    /**
     * Unlike NowBean, the Java names here are camelCase while the annotations keep the snake_case
     * keys, so a field can be renamed as long as its annotation value stays the same.
     */
    public static class HourListBean {
        @SerializedName("area")
        public String area;
        @SerializedName("areaid")
        public String areaid;
        @SerializedName("temperature")
        public String temperature;
        @SerializedName("time")
        public String time;
        @SerializedName("weather")
        public String weather;
        @SerializedName("weather_code")
        public String weatherCode;
        @SerializedName("wind_direction")
        public String windDirection;
        @SerializedName("wind_power")
        public String windPower;
    }

    /**
     * Each day_ key has a night_ twin mapped to a dayX or nightX field; daytime is a key of its
     * own and not part of that pairing.
     */
    public static class ReportBean {
        @SerializedName("area")
        public String area;
        @SerializedName("areaCode")
        public String areaCode;
        @SerializedName("areaid")
        public String areaid;
        @SerializedName("day_air_temperature")
        public String dayAirTemperature;
        @SerializedName("day_weather")
        public String dayWeather;
        @SerializedName("day_weather_code")
        public String dayWeatherCode;
        @SerializedName("day_weather_pic")
        public String dayWeatherPic;
        @SerializedName("day_wind_direction")
        public String dayWindDirection;
        @SerializedName("day_wind_power")
        public String dayWindPower;
        @SerializedName("daytime")
        public String daytime;
        @SerializedName("night_air_temperature")
        public String nightAirTemperature;
        @SerializedName("night_weather")
        public String nightWeather;
        @SerializedName("night_weather_code")
        public String nightWeatherCode;
        @SerializedName("night_weather_pic")
        public String nightWeatherPic;
        @SerializedName("night_wind_direction")
        public String nightWindDirection;
        @SerializedName("night_wind_power")
        public String nightWindPower;
    }

    /**
     * Keeps the JSON's snake_case names for its fields. weekday is the only primitive in this
     * file, so a missing key leaves it 0 rather than null, and a non-numeric JSON value for it
     * makes Gson fail the whole parse with a JsonSyntaxException.
     */
    public static class F1Bean {
        @SerializedName("night_air_temperature")
        public String night_air_temperature;
        @SerializedName("day_air_temperature")
        public String day_air_temperature;
        @SerializedName("day_weather_code")
        public String day_weather_code;
        @SerializedName("day_wind_direction")
        public String day_wind_direction;
        @SerializedName("day_wind_power")
        public String day_wind_power;
        @SerializedName("night_weather")
        public String night_weather;
        /**
         * Kept as one string; any splitting into parts is left to the reader.
         */
        @SerializedName("sun_begin_end")
        public String sun_begin_end;
        @SerializedName("air_press")
        public String air_press;
        @SerializedName("ziwaixian")
        public String ziwaixian;
        @SerializedName("night_weather_code")
        public String night_weather_code;
        /**
         * Null when the key is absent; even when present, each entry inside can still be null on
         * its own.
         */
        @SerializedName("index")
        public IndexBean index;
        @SerializedName("jiangshui")
        public String jiangshui;
        @SerializedName("day_weather")
        public String day_weather;
        @SerializedName("weekday")
        public int weekday;
        @SerializedName("night_weather_pic")
        public String night_weather_pic;
        @SerializedName("day")
        public String day;
        @SerializedName("day_weather_pic")
        public String day_weather_pic;
        @SerializedName("night_wind_direction")
        public String night_wind_direction;
        @SerializedName("night_wind_power")
        public String night_wind_power;

        /**
         * Maps 24 keys, each to its own class holding title and desc. The classes share no
         * supertype, so code that walks them must name each field, and supporting a new key needs
         * both a field here and a matching class below.
         */
        public static class IndexBean {
            @SerializedName("nl")
            public NlBean nl;
            @SerializedName("sports")
            public SportsBean sports;
            @SerializedName("cl")
            public ClBean cl;
            @SerializedName("ag")
            public AgBean ag;
            @SerializedName("xq")
            public XqBean xq;
            @SerializedName("zs")
            public ZsBean zs;
            @SerializedName("travel")
            public TravelBean travel;
            @SerializedName("ls")
            public LsBean ls;
            @SerializedName("pj")
            public PjBean pj;
            @SerializedName("gj")
            public GjBean gj;
            @SerializedName("aqi")
            public AqiBean aqi;
            @SerializedName("cold")
            public ColdBean cold;
            @SerializedName("clothes")
            public ClothesBean clothes;
            @SerializedName("mf")
            public MfBean mf;
            @SerializedName("beauty")
            public BeautyBean beauty;
            @SerializedName("yh")
            public YhBean yh;
            @SerializedName("wash_car")
            public WashCarBean wash_car;
            @SerializedName("uv")
            public UvBean uv;
            @SerializedName("comfort")
            public ComfortBean comfort;
            @SerializedName("dy")
            public DyBean dy;
            @SerializedName("glass")
            public GlassBean glass;
            @SerializedName("ac")
            public AcBean ac;
            @SerializedName("pk")
            public PkBean pk;
            @SerializedName("hc")
            public HcBean hc;

            /**
             * Every class from here down has the same title/desc pair; an entry whose JSON object
             * uses other key names yields an instance with both fields null.
             */
            public static class NlBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class SportsBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class ClBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class AgBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class XqBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class ZsBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class TravelBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class LsBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class PjBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class GjBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            /**
             * Shares its simple name with the package-level AqiBean built in createAqiList but is
             * a different class, bound only from index.aqi.
             */
            public static class AqiBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class ColdBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class ClothesBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class MfBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class BeautyBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class YhBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            /**
             * Bound from the wash_car key, whose Java field in IndexBean keeps the underscore.
             */
            public static class WashCarBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class UvBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class ComfortBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class DyBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class GlassBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class AcBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            public static class PkBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            /**
             * Last of the index entries; like the others it only holds the two strings and nothing
             * checks that either is non-empty.
             */
            public static class HcBean {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }
        }
    }
}
