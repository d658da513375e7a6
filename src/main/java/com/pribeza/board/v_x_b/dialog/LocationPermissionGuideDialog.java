/*
 * Shows a full-width, undimmed location-permission explanation that a touch outside does not
 * close, and reports the user's yes or no choice to an AlertDialogListener. Callers go through
 * show, which stores the listener before the dialog is shown so the click handler can reach it.
 * initView fills the subtitle from an HTML string resource, and the companion binding class
 * assigns mTvSubtitle and routes both buttons to onClick.
 */
package com.pribeza.board.v_x_b.dialog;

import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeza.board.R;

import app.core.base.util.AdListener;
import app.screen.ScreenUtils2;
import app.ui.base.BaseDialogFragment;

public class LocationPermissionGuideDialog extends BaseDialogFragment {

    @BindView(R.id.tv_subtitle)
    public TextView mTvSubtitle;
    /**
     * Set only through setListener and may stay null, in which case a button tap just closes the
     * dialog.
     */
    public AlertDialogFragment.AlertDialogListener listener;

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ScreenUtils2.screenHeight;
    }

    @Override
    public float getDimAmount() {
        return 0;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_location_permission_guide;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // fromHtml turns markup inside the string resource into styled text, so tags in the text
        // render instead of appearing literally.
        mTvSubtitle.setText(Html.fromHtml(getString(R.string.w_permission_subtitle)));
    }

    public static void show(FragmentManager manager,
                            AlertDialogFragment.AlertDialogListener listener) {
        LocationPermissionGuideDialog dialog = new LocationPermissionGuideDialog();
        dialog.setListener(listener);
        dialog.showDialog(manager);
    }

    @Override
    public boolean shouldInterceptBackKey() {
        return true;
    }

    @OnClick({R.id.tv_yes, R.id.tv_no})
    public void onClick(View view) {
        // Ignore clicks that the shared click gate rejects
        if (!AdListener.getInstance().canClick()) {
            return;
        }
        // Each branch notifies the listener before dismissing; any other id falls to default and
        // leaves the dialog open.
        switch (view.getId()) {
            case R.id.tv_no:
                if (listener != null) {
                    listener.onNegative();
                }
                dismiss();
                break;
            case R.id.tv_yes:
                if (listener != null) {
                    listener.onPositive();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setListener(AlertDialogFragment.AlertDialogListener listener) {
        this.listener = listener;
    }
}
