package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.LinkedList;

public abstract class BaseDialog2 extends DialogFragment {
    public static final float DIM_AMOUNT = 0.6f;

    public final String tag = this.getClass().getSimpleName();
    public static HashMap<Integer, BaseDialog2> showingDialogs = new HashMap<>();
    public static HashMap<Integer, LinkedList<BaseDialog2>> pendingQueues = new HashMap<>();
    public int managerKey;
    public Activity activity;
    public abstract int getLayoutRes();

    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public float getDimAmount() {
        return DIM_AMOUNT;
    }

    public int getGravity() {
        return Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    }

    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    public int getWindowAnimations() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
    }

    private void applyWindowParams() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = getWidth();
                layoutParams.height = getHeight();
                layoutParams.dimAmount = getDimAmount();
                layoutParams.gravity = getGravity();
                window.setAttributes(layoutParams);
                if (getWindowAnimations() > 0) {
                    window.setWindowAnimations(getWindowAnimations());
                }
            }
            dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutRes(), container, false);
        if (shouldBlockBackKey()) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
                }
            });
        }
        return view;
    }

    public boolean shouldBlockBackKey() {
        return false;
    }

    public BaseDialog2 show(FragmentManager fragmentManager) {
        return showOrQueue(fragmentManager, true);
    }

    public BaseDialog2 showOrQueue(FragmentManager fragmentManager, boolean queueIfShowing) {
        try {
            managerKey = fragmentManager.hashCode();
            fragmentManager.executePendingTransactions();

            Fragment dialog = fragmentManager.findFragmentByTag(tag);
            if (dialog != null && dialog.isAdded()) {
                return (BaseDialog2) dialog;
            }

            boolean shouldShow = true;

            // Wait behind the dialog already shown for this manager
            if (queueIfShowing) {
                BaseDialog2 showingDialog = showingDialogs.get(managerKey);

                if (showingDialog != null && showingDialog.isAdded()) {
                    shouldShow = false;

                    LinkedList<BaseDialog2> pendingQueue = pendingQueues.get(managerKey);
                    if (pendingQueue == null) {
                        pendingQueue = new LinkedList<>();
                        pendingQueues.put(managerKey, pendingQueue);
                    }
                    pendingQueue.add(this);
                }
            }

            if (shouldShow) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
                showingDialogs.put(managerKey, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        showingDialogs.remove(managerKey);

        LinkedList<BaseDialog2> pendingQueue = pendingQueues.get(managerKey);
        if (pendingQueue != null && !pendingQueue.isEmpty()) {
            BaseDialog2 nextDialog = pendingQueue.poll();
            if (nextDialog != null) {
                nextDialog.showOrQueue(getFragmentManager(), false);
            }
        }
    }
}
