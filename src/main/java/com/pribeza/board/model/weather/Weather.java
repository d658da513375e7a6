/*
 * Maps each weather code string to a description, an icon and two banner images. create looks up a
 * constant by code and falls back to W99 when nothing matches.
 */
package com.pribeza.board.model.weather;

import com.pribeza.board.R;

public enum Weather {

    /**
     * Each constant takes code, description and icon, then optionally a banner and a small banner.
     * Constants given fewer arguments, such as W18, pick up img_qingtian and
     * img_selectcity_qingtian from the shorter constructors, the same images W00 uses.
     */
    W00("00", "晴", R.drawable.ic_weather_00, R.drawable.img_qingtian, R.drawable.img_selectcity_qingtian),
    W01("01", "多云", R.drawable.ic_weather_01, R.drawable.img_duoyun, R.drawable.img_selectcity_duoyun),
    W02("02", "阴", R.drawable.ic_weather_02, R.drawable.img_yintian, R.drawable.img_selectcity_yintian),
    W03("03", "阵雨", R.drawable.ic_weather_03, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W04("04", "雷阵雨", R.drawable.ic_weather_04, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W05("05", "雷阵雨伴有冰雹", R.drawable.ic_weather_05),
    W06("06", "雨夹雪", R.drawable.ic_weather_06, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W07("07", "小雨", R.drawable.ic_weather_07, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W08("08", "中雨", R.drawable.ic_weather_08, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W09("09", "大雨", R.drawable.ic_weather_09, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W10("10", "暴雨", R.drawable.ic_weather_10, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W11("11", "大暴雨", R.drawable.ic_weather_11, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W12("12", "特大暴雨", R.drawable.ic_weather_12, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W13("13", "阵雪", R.drawable.ic_weather_13, R.drawable.img_xiaxue),
    W14("14", "阵雪", R.drawable.ic_weather_14, R.drawable.img_xiaxue),
    W15("15", "中雪", R.drawable.ic_weather_15, R.drawable.img_xiaxue),
    W16("16", "大雪", R.drawable.ic_weather_16, R.drawable.img_xiaxue),
    W17("17", "暴雪", R.drawable.ic_weather_17, R.drawable.img_xiaxue),
    W18("18", "雾", R.drawable.ic_weather_18),
    W19("19", "冻雨", R.drawable.ic_weather_19, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W20("20", "沙尘暴", R.drawable.ic_weather_20),
    W21("21", "小到中雨", R.drawable.ic_weather_08, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W22("22", "中到大雨", R.drawable.ic_weather_09, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W23("23", "大到暴雨", R.drawable.ic_weather_10, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W24("24", "暴雨到大暴雨", R.drawable.ic_weather_11, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W25("25", "大暴雨到特大暴雨", R.drawable.ic_weather_12, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W26("26", "小到中雪", R.drawable.ic_weather_15, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W27("27", "中到大雪", R.drawable.ic_weather_16, R.drawable.img_xiaxue),
    W28("28", "中到大雪", R.drawable.ic_weather_17, R.drawable.img_xiaxue),
    W29("29", "浮尘", R.drawable.ic_weather_29),
    W30("30", "扬沙", R.drawable.ic_weather_30),
    W31("31", "强沙尘暴", R.drawable.ic_weather_31),
    W53("53", "霾", R.drawable.ic_weather_29),
    W99("99", "无", R.drawable.ic_weather_99),
    /**
     * Codes 301 and 302 are three characters long, so codes are not fixed width and lookup
     * compares whole strings.
     */
    W301("301", "雨", R.drawable.ic_weather_09, R.drawable.img_dayu, R.drawable.img_selectcity_xiayu),
    W302("302", "雪", R.drawable.ic_weather_15, R.drawable.img_xiaxue);

    public String code; // 天气代码
    public String desc; // 天气描述
    public int banner; // 天气横幅
    public int icon; // 天气图标
    public int smallBanner; // 天气小横幅

    /**
     * Used by constants with no banners; both banner fields take W00's images.
     */
    Weather(String code, String desc, int icon) {
        this.code = code;
        this.desc = desc;
        this.icon = icon;
        this.banner = R.drawable.img_qingtian;
        this.smallBanner = R.drawable.img_selectcity_qingtian;
    }

    /**
     * Keeps the given banner but uses W00's small banner.
     */
    Weather(String code, String desc, int icon, int banner) {
        this.code = code;
        this.desc = desc;
        this.icon = icon;
        this.banner = banner;
        this.smallBanner = R.drawable.img_selectcity_qingtian;
    }

    Weather(String code, String desc, int icon, int banner, int smallBanner) {
        this.code = code;
        this.desc = desc;
        this.icon = icon;
        this.banner = banner;
        this.smallBanner = smallBanner;
    }

    public int getBanner() {
        return banner;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getIcon() {
        return icon;
    }

    public int getSmallBanner() {
        return smallBanner;
    }

    /**
     * Scans the constants in declaration order and stops at the first exact string match, since
     * every code is unique. The match needs the exact text, so "1" does not find W01 and yields
     * W99. A null code never equals a constant's code, so it also yields W99.
     */
    public static Weather create(String code) {
        Weather result = W99;
        Weather[] values = values();
        for (Weather value : values) {
            if (value.getCode().equals(code)) {
                result = value;
                break;
            }
        }
        return result;
    }
}
