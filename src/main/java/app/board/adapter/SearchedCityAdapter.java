/*
 * Lists ChinaCity search results, one row per city, showing the city name followed by the area
 * name.
 */
package app.board.adapter;

import android.content.Context;

import com.board.spot.R;
import com.pribeza.board.model.weather.ChinaCity;

import java.util.List;

import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.ViewHolder;

public class SearchedCityAdapter extends BaseListAdapter<ChinaCity> {

    public SearchedCityAdapter(Context context, List<ChinaCity> cities) {
        super(context, R.layout.item_searched_city, cities);
    }

    @Override
    public void convert(ViewHolder holder, ChinaCity city) {
        // The two names are joined by a comma and two spaces.
        holder.setText(R.id.tv_city, city.cityName + ",  " + city.areaName);
    }
}
