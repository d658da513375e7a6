/*
 * Binds SettingsBean entries into rows with an optional icon, a title and an optional subtitle,
 * using a negative resource id to mean "hide this view". Every row gets the same trailing image.
 */
package app.board.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.board.spot.R;
import com.pribeza.board.model.SettingsBean;

import java.util.List;

import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.ViewHolder;

public class SettingsAdapter2 extends BaseListAdapter<SettingsBean> {

    public SettingsAdapter2(Context context, List<SettingsBean> items) {
        super(context, R.layout.item_settings2, items);
    }

    @Override
    public void convert(ViewHolder holder, SettingsBean t) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        // Visibility is set in both branches because recycled rows may still carry the state of a
        // previous item.
        if (t.iconRes < 0) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setImageResource(t.iconRes);
            ivIcon.setVisibility(View.VISIBLE);
        }
        // The title is always shown and has no negative-id check.
        holder.setTextResource(R.id.tv_title, t.nameRes);

        TextView tvSubTitle = (TextView) holder.getView(R.id.tv_subtitle);
        // A negative descRes hides the subtitle. Any other value is used as a string resource.
        if (t.descRes < 0) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setText(t.descRes);
            tvSubTitle.setVisibility(View.VISIBLE);
        }

        // The trailing image is the same fixed drawable for every row, whatever the item.
        holder.setImageResource(com.to.tosdk.R.id.iv_switch, R.drawable.ic_wechatclean_list_readmore);
    }
}
