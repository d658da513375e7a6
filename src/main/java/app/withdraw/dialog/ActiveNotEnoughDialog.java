/*
 * Shows the dialog for when the user's active days fall short. onCreateView inflates a title-less
 * layout, and onViewCreated fills its four texts: each comes from the withdraw config when that
 * field is non-empty, else from a string resource. onStart gives the window full width, a fixed
 * height and a transparent background. A tap on the button dismisses the dialog and broadcasts an
 * exit of the withdraw screen; a tap on the root only closes it.
 */
package app.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.tosdk.R;

import app.config2.ConfigManager;
import app.config2.NovelConfig;
import app.device.AdConstants;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * 活跃天数不够弹窗: the active days are below the chosen amount's; the texts come from the withdraw config, else from the resources. Its button sends the user back to earn more.
 */
public class ActiveNotEnoughDialog extends DialogFragment implements View.OnClickListener {

    public static void show(FragmentManager fragmentManager) {
        // The class name is the fragment tag, so a FragmentManager lookup by that name can find
        // the dialog.
        new ActiveNotEnoughDialog().show(fragmentManager, "ActiveNotEnoughDialog");
    }

    @Override
    public void onClick(View v) {
        // Each tap is tracked first, whatever view it hit.
        ViewClickTracker.trackViewOnClick(v);
        int i = v.getId();
        if (i == R.id.btn_earn_more) {
            dismiss();
            // The broadcast goes out after dismiss, so listeners of action_wd_exit act while the
            // dialog is already closing.
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
        } else if (i == R.id.ll_root) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String notEnoughText = getString(R.string.to_wd_active_not_enough_title);
        String tipsTitle = getString(R.string.to_wd_active_not_enough_sub_title);
        String tipsText = getString(R.string.to_wd_active_not_enough_text);
        String btnText = getString(R.string.to_wd_active_not_enough_btn);
        // Config texts override the defaults one at a time, and an empty or null field keeps its
        // resource text. For example, a config with only a title set changes the title and leaves
        // the other three texts as they were.
        NovelConfig config = ConfigManager.getWithdrawConfig();
        if (config != null) {
            if (!TextUtils.isEmpty(config.activeNotEnoughTitle)) {
                notEnoughText = config.activeNotEnoughTitle;
            }
            if (!TextUtils.isEmpty(config.activeNotEnoughSubTitle)) {
                tipsTitle = config.activeNotEnoughSubTitle;
            }
            if (!TextUtils.isEmpty(config.activeNotEnoughText)) {
                tipsText = config.activeNotEnoughText;
            }
            if (!TextUtils.isEmpty(config.activeNotEnoughBtn)) {
                btnText = config.activeNotEnoughBtn;
            }
        }
        ((TextView) view.findViewById(R.id.tv_not_enough)).setText(notEnoughText);
        ((TextView) view.findViewById(R.id.tv_tips_title)).setText(tipsTitle);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(tipsText);
        TextView tvBtn = (TextView) view.findViewById(R.id.btn_earn_more);
        tvBtn.setText(btnText);
        tvBtn.setOnClickListener(this);
        view.setOnClickListener(this);
        // The content area gets this listener too, but its id matches neither branch of onClick.
        // Taps inside it therefore do nothing, instead of reaching the root and closing the
        // dialog.
        view.findViewById(R.id.rl_content).setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, and that
        // happens after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.to_dialog_withdraw_not_enough, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = AdConstants.DIALOG_HEIGHT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.CustomCenterDialogAnim);
        }
    }
}
