/*
 * Binds each SettingsBean to one row of the item_settings_permission layout. The base adapter
 * inflates the row, caches its views and routes taps, so this class only has to write convert.
 */
package app.business.board.ui.adapter;

import android.content.Context;

import com.board.spot.R;
import com.pribeza.board.model.SettingsBean;

import java.util.List;

import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.ViewHolder;

/**
 * The privacy manager's rows: a permission's icon, its name and what it is used for.
 */
public class PermissionSettingsAdapter extends BaseListAdapter<SettingsBean> {

    public PermissionSettingsAdapter(Context context, List<SettingsBean> items) {
        super(context, R.layout.item_settings_permission, items);
    }

    @Override
    public void convert(ViewHolder holder, SettingsBean item) {
        // All three fields are resource ids resolved on each bind, so the layout must have these
        // three views or the ViewHolder setters fail.
        holder.setImageRes(R.id.iv_icon, item.iconRes);
        holder.setTextRes(R.id.tv_name, item.nameRes);
        holder.setTextRes(R.id.tv_desc, item.descRes);
    }
}
