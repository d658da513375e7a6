/*
 * Binds TimeInfo entries into rows of three text lines, using a gold colour for the entry marked
 * as the current time. An optional width, set through setItemWidth, is forced onto every row.
 */
package app.board.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.board.spot.R;
import com.pribeza.board.model.calendar.TimeInfo;

import java.util.List;

import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.ViewHolder;

public class LuckyTimeAdapter extends BaseListAdapter<TimeInfo> {
    public int itemWidth;
    public LuckyTimeAdapter(Context context, List<TimeInfo> items) {
        super(context, R.layout.item_lucky, items);
    }

    public void setItemWidth(int count) {
        // The value passed in is split into twelve equal columns; for example, 1080 gives 90 px
        // per item.
        itemWidth = count / 12;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, TimeInfo t) {
        TextView tvTime1 = (TextView) holder.getView(R.id.tv_time_1);
        TextView tvTime2 = (TextView) holder.getView(R.id.tv_time_2);
        TextView tvLucky = (TextView) holder.getView(R.id.tv_lucky);
        // Both colours are opaque ARGB values: gold for the current entry and black for the rest.
        int color = !t.isCurTime ? 0xFF000000 : 0xFFD5AA58;
        tvTime1.setText(t.timeDesc1);
        tvTime1.setTextColor(color);
        tvTime2.setText(t.timeDesc2);
        tvTime2.setTextColor(color);
        tvLucky.setText(t.luckyDesc);
        tvLucky.setTextColor(color);

        // When itemWidth is 0 (the default, or when the value passed in is under 12), the layout's
        // own width is kept.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams lps = holder.itemView.getLayoutParams();
            lps.width = itemWidth;
            holder.itemView.setLayoutParams(lps);
        }
    }
}
