/*
 * Renders one row per daily forecast with a date label, weather icon, description, and high and
 * low temperatures. The item's yyyyMMdd daytime string is parsed into a Date for display and also
 * compared as an integer with today's date to add a yesterday, today or tomorrow name.
 */
package app.board.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.board.spot.R;
import com.pribeza.board.model.weather.Weather;
import com.pribeza.board.model.weather.WeatherReportInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.ViewHolder;

public class WeatherDailyAdapter extends BaseListAdapter<WeatherReportInfo.ReportBean> {

    /**
     * compactDateFormat both produces today's key and parses item.daytime; the other two formats
     * are used only for display.
     */
    public SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public SimpleDateFormat dayLabelFormat = new SimpleDateFormat("MM月dd日", Locale.US);
    /**
     * Has no explicit locale, so the weekday name follows the device default locale.
     */
    public SimpleDateFormat fullDateFormat = new SimpleDateFormat("MM月dd日 EEEE");

    public WeatherDailyAdapter(Context context, List<WeatherReportInfo.ReportBean> mData) {
        super(context, R.layout.item_weather_7days, mData);
    }

    @Override
    public void convert(ViewHolder holder, WeatherReportInfo.ReportBean item) {
        Date now = new Date();
        // Today as a yyyyMMdd number. Differences of 1 find neighbouring days, so the 14th is
        // yesterday when today is the 15th. At a month end the next day's number differs by more
        // than 1, so that row gets no day name and falls back to the full format.
        int daytime = Integer.parseInt(compactDateFormat.format(now));
        // If parsing fails, now keeps the current time and the label shows today's date.
        try {
            now = compactDateFormat.parse(item.daytime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int time = Integer.parseInt(item.daytime);
        String dateText = dayLabelFormat.format(now);
        String dayName = "";
        if (daytime - time == 1) {
            dayName = context.getString(R.string.w_yesterday);
        } else if (time == daytime) {
            dayName = context.getString(R.string.w_today);
        } else if (time - daytime == 1) {
            dayName = context.getString(R.string.w_tomorrow);
        }

        // Rows with a day name show the short date followed by the name; all other rows show the
        // date with its weekday.
        holder.setText(com.to.tosdk.R.id.tv_date, TextUtils.isEmpty(dayName) ? fullDateFormat.format(now) : dateText + " " + dayName);
        Weather weather;
        // Falls back to the night code when the day code is null or empty.
        if (TextUtils.isEmpty(item.dayWeatherCode)) {
            weather = Weather.create(item.nightWeatherCode);
        } else {
            weather = Weather.create(item.dayWeatherCode);
        }
        holder.setImageRes(R.id.iv_weather, weather.getIcon());
        holder.setText(R.id.tv_desc, weather.getDesc());
        // The " / " separator is appended to the high text, so the two temperatures read as one
        // pair across the two views.
        holder.setText(R.id.tv_temp_high, context.getString(R.string.w_x_temp, item.dayAirTemperature) + " / ");
        holder.setText(R.id.tv_temp_low, context.getString(R.string.w_x_temp, item.nightAirTemperature));
    }
}
