/*
 * Shows the withdraw-page prompt to play games first, with the not-enough, title, tips and button
 * texts taken from the global withdraw config when those strings are non-empty and from string
 * resources otherwise. showGameTips passes an index through the arguments. onViewCreated stores it
 * in keyIndex and uses it to choose which view event to report, and onClick uses it again to
 * choose the click event. Index 0 picks one pair of place ids, and any other value picks the other
 * pair.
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

import com.to.tosdk.R;

import app.config2.ConfigManager;
import app.dialog.BaseDialog2;
import app.data.model.ApiClient;
import app.data.model.EventReport;
import tosdk.userinfo.UserInfoManager;
import app.device.AdConstants;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * 提现页进行游戏弹窗
 *
 */
public class WithdrawGameTipsDialog extends BaseDialog2 implements View.OnClickListener {
    /**
     * Bundle key for the index, written by showGameTips and read in onViewCreated.
     */
    public static final String ARG_KEY_INDEX = "args_key_index";
    /**
     * Set in onViewCreated before any click can arrive, then read by onClick; it is 0 when there
     * are no arguments.
     */
    public int keyIndex;

    public static void showGameTips(FragmentManager fragmentManager, int index) {
        WithdrawGameTipsDialog dialog = new WithdrawGameTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_KEY_INDEX, index);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager);
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackViewOnClick(v);
        int i = v.getId();
        if (i == R.id.btn_earn_more) {
            // The earn-more button closes the dialog, sends the local action_wd_exit broadcast,
            // then reports a click event whose place id depends on keyIndex: 0 gives 1000000012,
            // and any other index, such as 1 or -1, gives 1000000013.
            dismiss();
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
            String idPlaceId = keyIndex==0?"1000000012":"1000000013";
            EventReport dot = new EventReport.EventReportBuilder().setAdPlaceId(idPlaceId).build();
            ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(), dot, null);
        }else if(i == R.id.ll_root){
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(this);
        // Resource strings are the defaults, and each one is replaced on its own, so a config that
        // sets only some texts mixes config and resource text.
        String tvNotEnoughText = getString(R.string.to_wd_sorry_not_enough);
        String tvTipsTitle = getString(R.string.to_wd_game_tips);
        String tvTipsText = getString(R.string.to_wd_full_tips);
        String tvBtnText = getString(R.string.to_wd_earn_more_first);

        // getWithdrawConfig is called again for every field, and a null config keeps all four
        // defaults.
        if(null != ConfigManager.getWithdrawConfig()){
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().notEnoughText)){
                tvNotEnoughText = ConfigManager.getWithdrawConfig().notEnoughText;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().gameTipsTitle)){
                tvTipsTitle = ConfigManager.getWithdrawConfig().gameTipsTitle;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().fullTipsText)){
                tvTipsText = ConfigManager.getWithdrawConfig().fullTipsText;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().earnMoreText)){
                tvBtnText = ConfigManager.getWithdrawConfig().earnMoreText;
            }
        }

        ((TextView) view.findViewById(R.id.tv_not_enough)).setText(tvNotEnoughText);
        ((TextView) view.findViewById(R.id.tv_tips_title)).setText(tvTipsTitle);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(tvTipsText);
        ((TextView) view.findViewById(R.id.btn_earn_more)).setText(tvBtnText);
        // The button view that got the text above gets the listener here.
        view.findViewById(R.id.btn_earn_more).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        // Unlike the other dialogs here, missing arguments do not close this one: the index falls
        // back to 0 and the dialog still shows.
        keyIndex = getArguments()!=null? getArguments().getInt(ARG_KEY_INDEX):0;
        String viewPlaceId = keyIndex==0? "1000000006" : "1000000007";
        // A view event is reported each time onViewCreated runs, so recreating the view reports it
        // again.
        EventReport dot = new EventReport.EventReportBuilder().setAdPlaceId(viewPlaceId).build();
        ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(), dot, null);
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_withdraw_not_enough;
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
