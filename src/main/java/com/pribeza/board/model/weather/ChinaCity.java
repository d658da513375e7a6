/*
 * Stores one district row, with its city and province codes, names and pinyin, in the Room table
 * city_table. Each field except id uses the same key for JSON and for its column, so an object
 * decoded by Gson can be inserted as is.
 */
package com.pribeza.board.model.weather;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "city_table")
public class ChinaCity {

    // 主键ID
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long id;

    /**
     * 区县代码
     */
    @SerializedName("area_code")
    @ColumnInfo(name = "area_code")
    public String areaCode;

    /**
     * 区县名
     */
    @SerializedName("area_name")
    @ColumnInfo(name = "area_name")
    public String areaName;

    /**
     * 区县拼音
     */
    @SerializedName("area_pinyin")
    @ColumnInfo(name = "area_pinyin")
    public String areaPinyin;

    /**
     * 城市代码
     */
    @SerializedName("city_code")
    @ColumnInfo(name = "city_code")
    public String cityCode;

    /**
     * 城市名
     */
    @SerializedName("city_name")
    @ColumnInfo(name = "city_name")
    public String cityName;

    /**
     * 城市拼音
     */
    @SerializedName("city_pinyin")
    @ColumnInfo(name = "city_pinyin")
    public String cityPinyin;

    /**
     * 省份代码
     */
    @SerializedName("province_code")
    @ColumnInfo(name = "province_code")
    public String provinceCode;

    /**
     * 省份名
     */
    @SerializedName("province_name")
    @ColumnInfo(name = "province_name")
    public String provinceName;

}
