/*
 * Lays out HotCity items as equal-width cells showing the city name, with a locate icon only on
 * items whose type is 0.
 */
package app.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.board.spot.R;
import com.pribeza.board.model.weather.HotCity;

import java.util.List;

import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.ViewHolder;
import app.screen.ScreenUtils2;

public class HotCityAdapter extends BaseListAdapter<HotCity> {

    public HotCityAdapter(Context context, List<HotCity> mData) {
        super(context, R.layout.item_hot_city, mData);
    }

    @Override
    public void convert(ViewHolder holder, HotCity item) {
        // Three cells share the row width
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Removes 40dp from the screen width and splits the rest in three. For example, 1080px at
        // 3x density gives (1080 - 120) / 3 = 320px per cell. Integer division drops any
        // remainder.
        layoutParams.width = (ScreenUtils2.screenWidth - ScreenUtils2.dp2px(40.0f)) / 3;
        holder.itemView.setLayoutParams(layoutParams);
        ((ImageView) holder.findView(R.id.iv_locate)).setVisibility(item.type == 0 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_name, item.name);
    }
}
