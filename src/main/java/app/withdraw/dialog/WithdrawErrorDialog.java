/*
 * Shows a withdrawal failure popup whose message and reported events depend on an error code.
 * showErrorDialog puts the code, a fallback message and a serializable WithdrawConfigBean in the
 * arguments. onViewCreated reads them, saves the code in errorCode, picks the text and reports a
 * view event, and onClick later reuses errorCode to pick the click event. Codes 100100 and 100017
 * get their own text and events, while any other code shows the passed message and reports
 * nothing.
 */
package app.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;

import app.config2.ConfigManager;
import app.dialog.BaseDialog2;
import app.data.model.ApiClient;
import app.data.model.EventReport;
import tosdk.userinfo.UserInfoManager;
import app.device.AdConstants;
import app.device.DeviceInfo;
import app.device.TextHelper;
import lib.stats.tracker.click.ViewClickTracker;

public class WithdrawErrorDialog extends BaseDialog2 implements View.OnClickListener {

    public static final String ARG_CONFIG_BEAN = "args_config_bean";
    public static final String ARG_ERROR_MSG = "args_error_msg";
    public static final String ARG_ERROR_CODE = "args_error_code";
    /**
     * Written in onViewCreated and read in onClick, so clicks rely on the view having been set up
     * first; it stays 0 if the arguments were missing.
     */
    public int errorCode;

    public static void showErrorDialog(FragmentManager fragmentManager, int code, String errorMsg, WithdrawConfigBean configBean) {
        WithdrawErrorDialog dialog = new WithdrawErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ERROR_CODE, code);
        bundle.putString(ARG_ERROR_MSG, errorMsg);
        bundle.putSerializable(ARG_CONFIG_BEAN, configBean);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager);
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackViewOnClick(v);
        int i = v.getId();
        // The earn-more button closes the dialog, sends the local action_wd_exit broadcast, and
        // then reports a click event only for the two known codes.
        if (i == R.id.btn_earn_more) {
            dismiss();
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
            // placeId stays null for any other code, so no event is sent for it.
            String placeId = null;
            if (errorCode == 100100) {
                placeId = "1000000016";
            } else if (errorCode == 100017) {
                placeId = "1000000017";
            }
            if(null != placeId) {
                EventReport dot = new EventReport.EventReportBuilder().setAdPlaceId(placeId).build();
                ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(), dot, null);
            }
        }else if(i == R.id.ll_root){
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(null == getArguments()){
            dismiss();
            return;
        }
        errorCode = getArguments().getInt(ARG_ERROR_CODE);
        String errorMsg = getArguments().getString(ARG_ERROR_MSG);
        // The config bean is required even for codes that never read it; without it the dialog
        // closes before any listener or text is set.
        WithdrawConfigBean configBean = (WithdrawConfigBean) getArguments().getSerializable(ARG_CONFIG_BEAN);
        if(null == configBean){
            dismiss();
            return;
        }
        view.setOnClickListener(this);
        view.findViewById(R.id.btn_earn_more).setOnClickListener(this);
        // Registering rl_content makes the content area handle its own taps, which match no branch
        // in onClick, so a tap there does nothing instead of reaching the root's listener.
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        TextView tvLimits = view.findViewById(R.id.tv_limits);
        EventReport dot;
        TextView tvErrorMsg = view.findViewById(R.id.tv_run_out);
        if (errorCode == 100100) {
            // For 100100 the bean's gone message replaces the passed message, and the limits line
            // uses the bean's reset message, or the to_wd_one_rmb_limits string when that is
            // empty.
            errorMsg = configBean.getGoneMessage();
            String resetMsg = configBean.getGoneResetMessage();
            tvLimits.setText(TextUtils.isEmpty(resetMsg)?getString(R.string.to_wd_one_rmb_limits):resetMsg);
            // The income text is parsed by DeviceInfo.parseFloatSafe, and the int cast drops the
            // fraction, so a parsed 12.8 is reported as 12.
            dot =new EventReport.EventReportBuilder().setAdPlaceId("1000000010").setB18Value((int) DeviceInfo.parseFloatSafe(configBean.getIncome())).build();
            ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(), dot, null);
        }else if(errorCode == 100017){
            // For 100017 the message comes from the global withdraw config when one is loaded;
            // otherwise the passed message is kept. tvLimits keeps its layout text for every code
            // except 100100.
            if(null != ConfigManager.getWithdrawConfig()){
                errorMsg = ConfigManager.getWithdrawConfig().errorMessage;
            }
            dot =new EventReport.EventReportBuilder().setAdPlaceId("1000000011").build();
            ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(), dot, null);
        }
        // Whichever branch chose the message, it is passed through TextHelper.fromHtml before
        // display.
        tvErrorMsg.setText(TextHelper.fromHtml(errorMsg));
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_withdraw_error_msg;
    }

    @Override
    public int getHeight() {
        return AdConstants.DIALOG_HEIGHT;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
