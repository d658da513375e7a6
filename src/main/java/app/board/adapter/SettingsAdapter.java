/*
 * Fills each settings row with an icon and a name, both taken as resource ids from the
 * SettingsBean, using whatever row layout the caller passes in.
 */
package app.board.adapter;

import android.content.Context;

import com.board.spot.R;
import com.pribeza.board.model.SettingsBean;

import java.util.List;

import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.ViewHolder;

public class SettingsAdapter extends BaseListAdapter<SettingsBean> {

    public SettingsAdapter(Context context, int layoutId, List<SettingsBean> mData) {
        super(context, layoutId, mData);
    }

    @Override
    public void convert(ViewHolder holder, SettingsBean item) {
        holder.setImageRes(R.id.iv_icon, item.iconRes);
        holder.setTextRes(R.id.tv_name, item.nameRes);
    }
}
