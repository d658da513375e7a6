/*
 * Binds each AppBean row to a view showing the app's label and icon, both loaded from the item's
 * packageInfo through the application-wide PackageManager, plus a check image whose presence
 * depends on the showCheck flag given at construction.
 */
package app.board.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.board.spot.R;
import com.pribeza.board.model.AppBean;
import com.lib.common.base.BaseApplication;

import java.util.List;

import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.ViewHolder;

public class AppAdapter extends BaseListAdapter<AppBean> {

    /**
     * When true, every bound row shows the check image picked from item.isCheck; when false, the
     * check view is GONE and takes no space. The flag is read on each bind, so a change affects
     * only rows bound afterwards.
     */
    public boolean showCheck;

    public AppAdapter(Context context, int layoutId, List<AppBean> mData, boolean showCheck) {
        super(context, layoutId, mData);
        this.showCheck = showCheck;
    }

    @Override
    public void convert(ViewHolder holder, AppBean item) {
        ImageView ivAppIcon = (ImageView) holder.findView(R.id.iv_app_icon);
        // Label and icon are loaded again on every bind rather than stored in the bean.
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        ApplicationInfo applicationInfo = item.packageInfo.applicationInfo;
        String appLabel = applicationInfo.loadLabel(pm).toString();
        Drawable drawableIcon = applicationInfo.loadIcon(pm);
        ivAppIcon.setImageDrawable(drawableIcon);
        holder.setText(R.id.tv_app_name, appLabel);
        if (showCheck) {
            holder.findView(R.id.iv_check_status).setVisibility(View.VISIBLE);
            holder.setImageRes(R.id.iv_check_status, item.isCheck ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        } else {
            holder.findView(R.id.iv_check_status).setVisibility(View.GONE);
        }
    }
}
