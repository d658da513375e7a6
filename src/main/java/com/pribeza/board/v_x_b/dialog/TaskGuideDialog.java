/*
 * Offers the user one money task at a time from a list and reports the chosen one. show stores the
 * callback in a static field, packs the task list into arguments and adds the dialog with a commit
 * that tolerates state loss; onCreate unpacks the list and initView displays the first task. The
 * no button cycles to the next task, the ok button closes the dialog and hands the current task to
 * the callback, and the close icon dismisses with no callback.
 */
package com.pribeza.board.v_x_b.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeza.board.R;
import com.pribeza.board.model.money.MoneyTask;

import java.util.ArrayList;
import java.util.List;

import app.device.Logger;
import app.ui.base.BaseDialogFragment;

public class TaskGuideDialog extends BaseDialogFragment {
    public static final String ARGS_TASK_LIST_KEY = "ARGS_TASK_LIST";
    @BindView(R.id.tv_title2)
    public TextView mTvTitle2;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    /**
     * Static, so it outlives any single dialog instance; each show call replaces it, and the
     * latest listener receives the selection.
     */
    public static OnTaskSelectedListener listener;
    public List<MoneyTask> tasks;
    /**
     * Position in tasks of the task currently on screen; reset to 0 on every initView.
     */
    public int index;

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public static void show(AppCompatActivity activity, ArrayList<MoneyTask> tasks, OnTaskSelectedListener listener) {

        Logger.log("test_gold", new Object[]{"打开任务引导弹窗"});
        TaskGuideDialog.listener = listener;

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARGS_TASK_LIST_KEY, tasks);

        TaskGuideDialog dialog = new TaskGuideDialog();
        dialog.setArguments(bundle);

        activity
                .getSupportFragmentManager()
                .beginTransaction()
                .add(dialog, "task_guide_dialog")
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which the fragment lifecycle runs before the view is built; the list
        // given to show must hold at least one task, since initView reads element 0.
        tasks = getArguments().getParcelableArrayList(ARGS_TASK_LIST_KEY);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_task_guide;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        Logger.log("test_task", new Object[]{"任务推荐列表", tasks});

        index = 0;
        bindTask(tasks.get(0));
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_no)
    public void onNegative() {
        // Wraps around: with three tasks the index goes 0, 1, 2, then back to 0; with a single
        // task it stays at 0.
        if (index >= tasks.size() - 1) {
            index = 0;
        } else {
            index++;
        }
        bindTask(tasks.get(index));
    }

    private void bindTask(MoneyTask task) {
        mIvIcon.setImageResource(task.iconRes);
        mTvTitle2.setText(getString(R.string.money_task_guild_title2, task.actionText));
        mTvTitle.setText(task.title);
    }

    @OnClick(R.id.tv_ok)
    public void onPositive() {
        // Dismisses first, then reports the task at the current index; with no listener set the
        // choice is dropped.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onTaskSelected(tasks.get(index));
        }
    }

    public interface OnTaskSelectedListener {
        void onTaskSelected(MoneyTask task);
    }
}
