/*
 * Pops a full-screen reward dialog showing a gold amount; a tap on the confirm view or the root
 * view closes it, as does a touch outside. show packs the amount into the fragment's arguments and
 * adds the fragment with a commit that tolerates state loss. initView reads the amount back once
 * the layout is bound and writes it into the text view.
 */
package com.pribeza.board.v_x_b.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeza.board.R;

import app.ui.base.BaseDialogFragment;

public class NewUserGoldDialog extends BaseDialogFragment {
    public static final String ARGS_TASK_INFO_KEY = "ARGS_TASK_INFO";

    @BindView(R.id.tv_gold)
    public TextView mTvGold;

    /**
     * Copied from the arguments in initView; nothing else in this class reads it after it is
     * displayed.
     */
    public int goldAmount;

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public static void show(AppCompatActivity activity, int times) {
        NewUserGoldDialog dialog = new NewUserGoldDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_TASK_INFO_KEY, times);
        dialog.setArguments(bundle);

        activity
                .getSupportFragmentManager()
                .beginTransaction()
                .add(dialog, "new_user_gold")
                .commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_task_success;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The 200 fallback applies only when the key is absent, since show always writes it;
        // show(activity, 50) makes this read 50 and the text view display "50".
        this.goldAmount = getArguments().getInt(ARGS_TASK_INFO_KEY, 200);
        mTvGold.setText(String.valueOf(goldAmount));
    }

    @OnClick({R.id.tv_confirm, R.id.root})
    public void onConfirm() {
        dismissAllowingStateLoss();
    }
}
