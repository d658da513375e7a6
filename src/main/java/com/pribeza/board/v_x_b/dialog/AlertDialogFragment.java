/*
 * Shows a full-width, bottom-anchored confirm dialog with a title, an HTML message and two
 * buttons. Callers fill a Builder, directly or through the static show helpers; setBuilder stores
 * it as JSON in the fragment arguments, and initView parses it back and applies it. The listener
 * is held only as a field, outside the arguments. Each button calls its listener method and then
 * dismisses, and onDismiss drops the listener. The builder's cancelable flag drives both
 * setCancelable and cancelling on an outside touch.
 */
package com.pribeza.board.v_x_b.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeza.board.R;

import app.ui.base.BaseDialogFragment;
import app.screen.JsonUtil;

public class AlertDialogFragment extends BaseDialogFragment {
    public static final String KEY_BUILDER = "key_builder";

    @BindView(R.id.tv_title)
    public TextView mTitleTv;
    @BindView(R.id.tv_tips)
    public TextView mTipsTv;
    @BindView(R.id.tv_no)
    public TextView mNegativeTv;
    @BindView(R.id.tv_yes)
    public TextView mPositiveTv;

    /**
     * Set only in initView, so it is null before the view is built or when parsing yields null.
     */
    public Builder builder;
    public AlertDialogListener listener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Dropping the listener on dismiss releases the caller's object and turns any later
        // callback into a no-op.
        if (listener != null) {
            listener = null;
        }
    }

    @OnClick(R.id.tv_no)
    public void onNegativeClick() {
        if (listener != null) {
            listener.onNegative();
        }

        // dismissAllowingStateLoss dismisses even after the host's state has been saved, rather
        // than throwing.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_yes)
    public void onPositiveClick() {
        if (listener != null) {
            listener.onPositive();
        }

        dismissAllowingStateLoss();
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Before initView has parsed a builder this returns false.
        return builder != null && Builder.isCancelable(builder);
    }

    public static void show(FragmentManager fragmentManager, String message, AlertDialogListener listener) {
        // The plain show variant is always cancelable.
        showCancelable(fragmentManager, message, true, listener);
    }

    public static void showCancelable(FragmentManager fragmentManager, String message, boolean cancelable, AlertDialogListener listener) {
        Builder builder = new Builder().setMessage(message).setCancelable2(cancelable);
        showWithBuilder(fragmentManager, builder, listener);
    }

    public static void showWithBuilder(FragmentManager fragmentManager, Builder builder, AlertDialogListener listener) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        // The arguments must be set before showDialog, because initView reads them back.
        dialog.setBuilder(builder);
        dialog.setListener(listener);
        dialog.showDialog(fragmentManager);
    }

    public void setBuilder(Builder builder) {
        Bundle bundle = new Bundle();
        // The builder is stored as a JSON string snapshot, so later changes to the same Builder
        // object are not seen by this dialog.
        bundle.putString(KEY_BUILDER, JsonUtil.toJson(builder));
        setArguments(bundle);
    }

    public void setListener(AlertDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView(View view) {
        // getArguments must be non-null, which holds when the dialog is created through
        // setBuilder; a null parse result leaves the layout's own texts and cancelability.
        builder = JsonUtil.fromJson(getArguments().getString(KEY_BUILDER), Builder.class);
        if (builder == null) {
            return;
        }

        // Each empty or null field keeps the text the layout already holds.
        if (!TextUtils.isEmpty(Builder.getTitle(builder))) {
            mTitleTv.setText(Builder.getTitle(builder));
        }

        if (!TextUtils.isEmpty(Builder.getMessage(builder))) {
            // The message is parsed as HTML, so markup such as <b> renders as bold text.
            mTipsTv.setText(Html.fromHtml(Builder.getMessage(builder)));
        }

        if (!TextUtils.isEmpty(Builder.getNegativeText(builder))) {
            mNegativeTv.setText(Builder.getNegativeText(builder));
        }

        if (!TextUtils.isEmpty(Builder.getPositiveText(builder))) {
            mPositiveTv.setText(Builder.getPositiveText(builder));
        }

        setCancelable(Builder.isCancelable(builder));
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomBottomDialogAnim;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * The empty default methods let callers override only the callback they need.
     */
    public static class AlertDialogListener {
        public void onNegative() {
        }

        public void onPositive() {
        }
    }

    /**
     * cancelable starts true, so a builder that never calls setCancelable2 yields a cancelable
     * dialog.
     */
    public static class Builder {
        public String title;
        public String message;
        public String negativeText;
        public String positiveText;
        public boolean cancelable = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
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

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public void show(FragmentManager fragmentManager, AlertDialogListener listener) {
            AlertDialogFragment.showWithBuilder(fragmentManager, this, listener);
        }

        /**
         * These static getters dereference the builder, so callers must null-check it first, as
         * initView and isCanceledOnTouchOutside do.
         */
        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public static String getNegativeText(Builder builder) {
            return builder.negativeText;
        }

        public static String getPositiveText(Builder builder) {
            return builder.positiveText;
        }

        public static boolean isCancelable(Builder builder) {
            return builder.cancelable;
        }
    }
}
