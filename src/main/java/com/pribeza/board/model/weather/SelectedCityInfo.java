/*
 * Describes a city the user has picked, with optional sub-city and feature names and flags for
 * default and current location, serialized by Gson names.
 */
package com.pribeza.board.model.weather;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class SelectedCityInfo implements Serializable {

    @SerializedName("cityName")
    public String cityName;

    @SerializedName("subCityName")
    public String subCityName;

    @SerializedName("featureName")
    public String featureName;

    @SerializedName("isDefault")
    public boolean isDefault;

    @SerializedName("isMyLocation")
    public boolean isMyLocation;

    public SelectedCityInfo(String cityName, boolean isMyLocation, boolean isDefault) {
        // Sets subCityName and featureName to null. Note that isMyLocation comes before isDefault
        // in both constructors, so two boolean arguments are easy to swap.
        this(cityName, null, null, isMyLocation, isDefault);
    }

    public SelectedCityInfo(String cityName, String subCityName, String featureName, boolean isMyLocation, boolean isDefault) {
        this.cityName = cityName;
        this.subCityName = subCityName;
        this.featureName = featureName;
        this.isDefault = isDefault;
        this.isMyLocation = isMyLocation;
    }

}
