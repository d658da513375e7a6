/*
 * Binds push-setting rows in the item_settings2 layout: an icon, a title from a string resource,
 * and a switch image chosen by switchOn.
 */
package app.board.adapter;

import android.content.Context;

import com.board.spot.R;
import com.pribeza.board.model.SettingsPushBean;

import java.util.List;

import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.ViewHolder;

public class SettingsPushAdapter extends BaseListAdapter<SettingsPushBean> {

    public SettingsPushAdapter(Context context, List<SettingsPushBean> mData) {
        super(context, R.layout.item_settings2, mData);
    }

    @Override
    public void convert(ViewHolder holder, SettingsPushBean item) {
        holder.setImageRes(R.id.iv_icon, item.iconRes);
        holder.setTextRes(R.id.tv_title, item.nameRes);
        // The switch view id comes from a different R class than the other ids, so the layout must
        // hold a view with that id.
        holder.setImageRes(com.to.tosdk.R.id.iv_switch, item.switchOn ? R.drawable.ic_setting_switch_on : R.drawable.ic_setting_switch_off);
    }
}
