/*
 * Wraps a reportList array whose elements pair a city string with a now object read by the same
 * WeatherReportInfo.NowBean type.
 */
package com.pribeza.board.model.weather;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WeatherReportList {

    @SerializedName("reportList")
    public List<ReportListBean> reportList;

    public static class ReportListBean {
        @SerializedName("city")
        public String city;
        @SerializedName("now")
        public WeatherReportInfo.NowBean now;
    }
}
