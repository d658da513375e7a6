/*
 * Runnable that sizes a popup view: in landscape it fixes the width from a dp resource and centres
 * the view, then caps the height at measured width times ratio.
 */
package app.bridge;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import app.host.core.util.DisplayUtil;
import app.activity.exit.StatusBarUtils;

import com.tt.miniapp.R;

public class PopupSizer implements Runnable {
    public final Activity activity;
    public final View view;
    public final float ratio;

    public PopupSizer(CheckContext checkContext, Activity activity, View view, float ratio) {
        this.activity = activity;
        this.view = view;
        this.ratio = ratio;
    }

    @Override
    public void run() {
        // 如果是横屏模式
        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            int maxDp = activity.getResources().getInteger(R.integer.microapp_m_permission_dialog_base_max_width);
            int width = (int) DisplayUtil.dpToPx(activity, (float) maxDp);
            view.getLayoutParams().width = width;
            // Centres the view horizontally: a 1080 px screen and a 600 px width give x = 240.
            int x = (StatusBarUtils.getScreenWidth(activity) - width) / 2;
            view.setX(x);
        }
        // A measured width of 600 and ratio 1.5 give 900; a view measured 1000 high is cut to 900,
        // and one 800 high is left alone.
        int maxHeight = (int) (view.getMeasuredWidth() * ratio);
        if (view.getMeasuredHeight() > maxHeight) {
            view.getLayoutParams().height = maxHeight;
        }
    }
}
