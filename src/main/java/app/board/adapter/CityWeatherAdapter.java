/*
 * Binds each saved city's current weather into a row: a banner chosen from the weather code, the
 * temperature, and either a "my location" label or the current time. Each row also has a
 * set-default button that is tagged with the item index and routed to this adapter's click
 * handler.
 */
package app.board.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.board.spot.R;
import com.pribeza.board.model.weather.CityWeather;
import com.pribeza.board.model.weather.Weather;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.ViewHolder;

public class CityWeatherAdapter extends BaseListAdapter<CityWeather> {

    /**
     * The pattern "a h:mm" gives the locale's AM/PM marker before a 12-hour time. It is built once
     * and reused on every bind.
     */
    public SimpleDateFormat timeFormat;

    public CityWeatherAdapter(Context context, List<CityWeather> items) {
        super(context, R.layout.item_selected_city, items);
        timeFormat = new SimpleDateFormat("a h:mm", Locale.getDefault());
    }
    @Override
    public void convert(ViewHolder holder, CityWeather t) {
        // Weather.create maps the current weather code to a value that supplies the small banner
        // drawable.
        holder.setImageResource(R.id.iv_banner, Weather.create(t.nowBean.weather_code).getSmallBanner());
        holder.setText(R.id.tv_temp, t.nowBean.temperature);
        TextView mMyLocOrTime = (TextView) holder.getView(R.id.tv_my_loc_or_time);
        if (t.cityInfo.isMyLocation) {
            mMyLocOrTime.setText(R.string.w_my_location);
            mMyLocOrTime.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_home_location), null, null, null);
        } else {
            // The time comes from the device clock at bind time, so it only changes when the row
            // is rebound.
            mMyLocOrTime.setText(timeFormat.format(new Date()));
        }
        // A non-empty sub-city name takes priority over the city name.
        holder.setText(R.id.tv_city, TextUtils.isEmpty(t.cityInfo.subCityName) ? t.cityInfo.cityName : t.cityInfo.subCityName);
        TextView btnAction = (TextView) holder.getView(com.to.tosdk.R.id.btn_action);
        btnAction.setText(t.cityInfo.isDefault ? R.string.w_already_default : R.string.w_set_default);
        btnAction.setBackgroundResource(t.cityInfo.isDefault ? R.drawable.bg_already_default : R.drawable.bg_set_default);
        // The default city's button is disabled, so it cannot be set as default again.
        btnAction.setEnabled(!t.cityInfo.isDefault);
        // indexOf scans the list and returns the first equal item, so the tag is the item's list
        // index rather than the adapter position.
        btnAction.setTag(items.indexOf(t));
        btnAction.setOnClickListener(this);
    }
}
