package app.dialog;

import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

public class LoadingDialog extends BaseDialog2 {
    public static LoadingDialog showLoading(FragmentManager fragmentManager) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.show(fragmentManager);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_loading_layout;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight()
    {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }
}
