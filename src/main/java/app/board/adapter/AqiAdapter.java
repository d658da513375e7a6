/*
 * Binds AqiBean entries into square cells showing a number and two name lines, with the cell size
 * worked out once from the screen width in the constructor and applied on every bind.
 */
package app.board.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.board.spot.R;
import com.pribeza.board.model.weather.AqiBean;

import java.util.List;

import app.screen.ScreenUtils2;
import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.ViewHolder;

public class AqiAdapter extends BaseListAdapter<AqiBean> {
    // Three square cells per row.
    public int itemSize;
    public AqiAdapter(Context context, List<AqiBean> items) {
        super(context, R.layout.item_weather_aqi, items);
        // Leaves 40 dp of total margin and splits the rest in three with integer division; for
        // example, a 1080 px screen at density 3 gives (1080 - 120) / 3 = 320 px.
        itemSize = (ScreenUtils2.screenWidth - ScreenUtils2.dp2px(40.0F))/3;
    }

    @Override
    public void convert(ViewHolder holder, AqiBean t) {
        ViewGroup.LayoutParams lps = holder.itemView.getLayoutParams();
        // Setting both sides to the same value keeps each cell square.
        lps.width = lps.height = itemSize;
        holder.itemView.setLayoutParams(lps);
        holder.setText(R.id.tv_num, t.num);
        holder.setText(R.id.tv_cn_name, t.cnName);
        holder.setText(R.id.tv_en_name, t.enName);
    }
}
