/*
 * Pairs a selected city with its current weather data for display.
 */
package com.pribeza.board.model.weather;

public class CityWeather {

    public SelectedCityInfo cityInfo; // 城市信息
    public WeatherReportInfo.NowBean nowBean; // 天气信息

    public CityWeather(SelectedCityInfo cityInfo, WeatherReportInfo.NowBean nowBean) {
        this.cityInfo = cityInfo;
        this.nowBean = nowBean;
    }
}
