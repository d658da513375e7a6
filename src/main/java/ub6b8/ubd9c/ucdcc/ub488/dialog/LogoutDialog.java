/*
 * A centred alert dialog fragment whose layout, width, gravity and window animation are supplied
 * to AlertDialogFragment through overridden getters. showWithBuilder sets the builder and listener
 * on a new instance before showing it.
 */
package ub6b8.ubd9c.ucdcc.ub488.dialog;

import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

import com.board.spot.R;
import com.pribeza.board.v_x_b.dialog.AlertDialogFragment;

import app.screen.ScreenUtils2;

public class LogoutDialog extends AlertDialogFragment {

    public static void showWithBuilder(FragmentManager manager, AlertDialogFragment.Builder builder, AlertDialogFragment.AlertDialogListener listener) {
        LogoutDialog dialog = new LogoutDialog();
        dialog.setBuilder(builder);
        dialog.setListener(listener);
        dialog.showDialog(manager);
    }

    @Override
    public int getWidth() {
        // Leaves 30dp on each side. For example, 1080px at 3x density gives 1080 - 180 = 900px.
        return ScreenUtils2.screenWidth - ScreenUtils2.dp2px(60.0f);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_logout;
    }
}
