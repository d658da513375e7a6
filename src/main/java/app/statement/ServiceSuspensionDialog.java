/*
 * Displays a full-width, dimmed notice dialog that neither outside taps nor the back key can
 * close, with text taken from the loaded app config.
 */
package app.statement;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

import app.dialog.BaseDialog2;
import app.lifecycle.ConfigLoader;

public class ServiceSuspensionDialog extends BaseDialog2 {

    public static void showDialog(FragmentManager fm) {
        ServiceSuspensionDialog serviceSuspensionDialog = new ServiceSuspensionDialog();
        // Uses showOrQueue with false, unlike the statement dialogs, which call show.
        serviceSuspensionDialog.showOrQueue(fm, false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_service_suspension;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvNotice = view.findViewById(R.id.tv_notice);
        // A null appConfig or an empty notice leaves the layout's own text in place; otherwise the
        // notice is parsed as HTML.
        String noticeText = ConfigLoader.appConfig != null ? ConfigLoader.appConfig.getNoticeText() : null;
        if (!TextUtils.isEmpty(noticeText)) {
            tvNotice.setText(Html.fromHtml(noticeText));
        }

    }

    @Override
    public float getDimAmount() {
        return 0.7f;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public int getWidth() {
        return -1;
    }

    @Override
    public boolean shouldBlockBackKey() {
        // Together with the non-cancelable touch setting, this leaves the dialog with no dismissal
        // path in this class.
        return true;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }
}
