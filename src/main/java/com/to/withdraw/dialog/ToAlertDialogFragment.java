/*
 * Shows a centered alert with confirm and cancel buttons as a DialogFragment, and reports the
 * user's choice to a DialogListener. The static show helpers or Builder.showThisDialog fill a
 * Serializable Builder with title, tips, button texts and flags. setBuilder stores the Builder in
 * the fragment's arguments, while setListener keeps the listener in a plain field. Once the view
 * exists, onViewCreated reads the Builder back, binds texts and buttons and applies the cancel
 * rules. A button tap notifies the listener and dismisses, and onDismiss then drops the listener.
 */
package com.to.withdraw.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

import java.io.Serializable;

import lib.stats.tracker.click.ClickTracker;
import app.dialog.BaseDialog2;
import app.device.DeviceInfo;

public class ToAlertDialogFragment extends BaseDialog2 implements View.OnClickListener {

    /**
     * setBuilder stores the Builder under this key and onViewCreated reads it back, so both must
     * use the same key.
     */
    public static final String builderKey = "key_builder";
    /**
     * Set only in onViewCreated from the arguments, so it is null until the view exists.
     * isCancelableOnTouchOutside allows for that.
     */
    public Builder builder;


    public TextView titleView;
    public TextView tipsView;
    public TextView yesButton;
    public TextView noButton;


    /**
     * Not kept in the arguments, so a fragment rebuilt from saved state starts with null here.
     * onViewCreated then falls back to the activity if it implements DialogListener.
     */
    public DialogListener listener;

    public static void show(FragmentManager fragmentManager, String tipsText, DialogListener dialogListener) {
        showWithCancelable(fragmentManager, tipsText, true, dialogListener);
    }

    /**
     * With cancelableTouchOutside false, the dialog closes only through its buttons. onViewCreated
     * then also turns off cancel and swallows the back key.
     */
    public static void showWithCancelable(FragmentManager fragmentManager, String tipsText, boolean cancelableTouchOutside, DialogListener dialogListener) {
        Builder builder = new Builder().setTips(tipsText).setCancelableOutside(cancelableTouchOutside);
        showBuilder(fragmentManager, builder, dialogListener);
    }

    /**
     * The Builder and listener are set before show, so the arguments are attached before the
     * fragment is added.
     */
    public static void showBuilder(FragmentManager fragmentManager, Builder b, DialogListener dialogListener) {
        ToAlertDialogFragment dialogFragment = new ToAlertDialogFragment();
        dialogFragment.setBuilder(b);
        dialogFragment.setListener(dialogListener);
        dialogFragment.show(fragmentManager);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without arguments or a Builder there is nothing to show, so the dialog closes itself at
        // once.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        builder = (Builder) getArguments().getSerializable(builderKey);
        if (builder == null) {
            dismiss();
            return;
        }

        // Fall back to the hosting activity as listener when none was set
        if (listener == null && activity instanceof DialogListener) {
            listener = (DialogListener) activity;
        }

        titleView = view.findViewById(R.id.tv_title);
        tipsView = view.findViewById(R.id.tv_tips);
        noButton = view.findViewById(R.id.tv_no);
        noButton.setOnClickListener(this);
        yesButton = view.findViewById(R.id.tv_yes);
        yesButton.setOnClickListener(this);

        // A null or empty title falls back to a fixed default text. Empty tips leave whatever text
        // the layout holds.
        if (!TextUtils.isEmpty(Builder.getTitle(builder))) {
            titleView.setText(Builder.getTitle(builder));
        } else {
            titleView.setText("温馨提示");
        }

        if (!TextUtils.isEmpty(Builder.getTips(builder))) {
            tipsView.setText(Builder.getTips(builder));
        }

        // In positive-only mode the negative button is hidden and any negative text is ignored.
        // The positive button's left margin is zeroed so no gap is left where the other button
        // was.
        if (Builder.isPositiveOnly(builder)) {
            noButton.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) yesButton.getLayoutParams();
            mlp.leftMargin = 0;
            yesButton.setLayoutParams(mlp);
        } else if (!TextUtils.isEmpty(Builder.getNegativeText(builder))) {
            noButton.setText(Builder.getNegativeText(builder));
        }

        if (!TextUtils.isEmpty(Builder.getPositiveText(builder))) {
            yesButton.setText(Builder.getPositiveText(builder));
        }

        // setCancelable(false) blocks cancel by back key and outside touch. The key listener also
        // reports back key-down as handled, so it goes no further. Any other key returns false and
        // passes on.
        setCancelable(Builder.isCancelableOutside(builder));
        if (!Builder.isCancelableOutside(builder)) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
                }
            });

        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_alert;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Answers false while builder is still null, that is, before onViewCreated has run.
     */
    @Override
    public boolean isCancelableOnTouchOutside() {
        return builder != null && Builder.isCancelableOutside(builder);
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }


    @Override
    public void onClick(View view) {
        // The click is tracked first, so even taps dropped by the rapid-click check are recorded.
        ClickTracker.trackClick(view);
        if (DeviceInfo.isRapidClick()) return;
        if (view.getId() == R.id.tv_no) {
            // The listener is called before dismissing because onDismiss clears it.
            // dismissAllowingStateLoss also works after the host's state has been saved.
            if (listener != null) listener.onCancel();
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_yes) {
            if (listener != null) listener.onConfirm();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the reference keeps the closed fragment from holding on to the caller's
        // listener.
        if (listener != null) listener = null;
    }

    public void setBuilder(Builder b) {
        Bundle args = new Bundle();
        // Builder is Serializable, so it can sit in the arguments Bundle and be restored along
        // with the fragment.
        args.putSerializable(builderKey, b);
        setArguments(args);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Plain data holder with chained setters. Unset strings stay null and unset booleans stay
     * false, which onViewCreated reads as: keep the layout texts, show both buttons, not
     * cancelable.
     */
    public static class Builder implements Serializable {
        public boolean cancelableOutside;
        public String negativeText;
        public String positiveText;
        public String title;
        public String tips;

        public boolean positiveOnly;


        /**
         * These static accessors take the instance as an argument and do not check it for null.
         * onViewCreated calls them only after its own null check.
         */
        public static String getTips(Builder builder) {
            return builder.tips;
        }

        public static String getPositiveText(Builder builder) {
            return builder.positiveText;
        }

        public static String getNegativeText(Builder builder) {
            return builder.negativeText;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static boolean isPositiveOnly(Builder builder) {
            return builder.positiveOnly;
        }

        public static boolean isCancelableOutside(Builder builder) {
            return builder.cancelableOutside;
        }


        public Builder setCancelableOutside(boolean cancelableOutside) {
            this.cancelableOutside = cancelableOutside;
            return this;
        }


        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }


        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder showPositiveOnly(boolean positiveOnly) {
            this.positiveOnly = positiveOnly;
            return this;
        }

        /**
         * Shortcut for showBuilder with this instance as the Builder.
         */
        public void showThisDialog(FragmentManager fragmentManager, DialogListener dialogListener) {
            showBuilder(fragmentManager, this, dialogListener);
        }
    }


}
