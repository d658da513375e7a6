/*
 * Renders one cell per hourly forecast with an hour label, weather icon, description and
 * temperature. The item's yyyyMMddHHmm time is cut down to its two-digit hour and compared with
 * the current hour, so that slot is labelled as now.
 */
package app.board.adapter;

import android.content.Context;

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

public class WeatherHourlyAdapter extends BaseListAdapter<WeatherReportInfo.HourListBean> {

    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    public SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.US);

    public WeatherHourlyAdapter(Context context, List<WeatherReportInfo.HourListBean> mData) {
        super(context, R.layout.item_weather_24h, mData);
    }

    @Override
    public void convert(ViewHolder holder, WeatherReportInfo.HourListBean item) {
        String hourNow = hourFormat.format(new Date());
        // Used when item.time fails to parse, so such a cell shows hour 00, or now during the
        // midnight hour.
        String hour = "00";
        Date date;
        try {
            date = timeFormat.parse(item.time);
            hour = hourFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Weather weather = Weather.create(item.weatherCode);
        // Only the hour is compared, not the day, so any slot at the current hour gets the now
        // label.
        holder.setText(R.id.tv_hour, hourNow.equals(hour) ? context.getString(R.string.w_now) : context.getString(R.string.w_x_hour, hour));
        holder.setImageRes(R.id.iv_weather, weather.getIcon());
        holder.setText(R.id.tv_weather_desc, weather.getDesc());
        holder.setText(R.id.tv_temp, context.getString(R.string.w_x_temp, item.temperature));
    }
}
