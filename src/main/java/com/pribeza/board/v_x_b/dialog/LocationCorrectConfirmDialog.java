/*
 * Shows a full-width confirm dialog asking whether a city is the right location. show puts the
 * SelectedCityInfo into the arguments as a Serializable and keeps the listener in a field.
 * initView reads the city back and shows its most specific non-empty name, dismissing at once when
 * the arguments or the city are missing. The yes and no buttons call onPositive and onNegative and
 * then dismiss. An outside touch does not cancel the dialog, the background is not dimmed, and the
 * back-key hook returns true.
 */
package com.pribeza.board.v_x_b.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeza.board.R;
import com.pribeza.board.model.weather.SelectedCityInfo;

import app.ui.base.BaseDialogFragment;
import app.core.base.util.AdListener;
import app.screen.ScreenUtils2;

public class LocationCorrectConfirmDialog extends BaseDialogFragment {
    public static final String KEY_CITY = "city";

    @BindView(R.id.tv_location)
    public TextView mTvLocation;

    public AlertDialogFragment.AlertDialogListener listener;

    @OnClick({R.id.tv_yes, R.id.tv_no})
    public void onClick(View v) {
        // When this gate refuses, neither the listener nor dismiss runs.
        if (!AdListener.getInstance().canClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_yes) {
            if (listener != null) {
                listener.onPositive();
            }
            dismiss();
        }
        else if (id == R.id.tv_no) {
            if (listener != null) {
                listener.onNegative();
            }
            dismiss();
        }
    }

    public static void show(FragmentManager fragmentManager, SelectedCityInfo city, AlertDialogFragment.AlertDialogListener listener) {
        LocationCorrectConfirmDialog dialog = new LocationCorrectConfirmDialog();
        dialog.setListener(listener);
        Bundle bundle = new Bundle();
        // A null city is allowed here, but initView then dismisses the dialog.
        bundle.putSerializable(KEY_CITY, city);
        dialog.setArguments(bundle);
        dialog.showDialog(fragmentManager);
    }

    @Override
    public int getHeight() {
        // The height is taken from ScreenUtils2.screenHeight rather than a layout constant.
        return ScreenUtils2.screenHeight;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Without arguments there is no city to show, so the dialog closes itself.
        if (getArguments() == null) {
            dismiss();
            return;
        }

        SelectedCityInfo city = (SelectedCityInfo) getArguments().getSerializable(KEY_CITY);
        if (city == null) {
            dismiss();
            return;
        }

        // The name falls back from featureName to subCityName to cityName; for example, empty
        // featureName and subCityName show cityName, and if all three are empty an empty label is
        // shown.
        String cityName = city.featureName;
        if (TextUtils.isEmpty(cityName)) {
            cityName = city.subCityName;
            if (TextUtils.isEmpty(cityName)) {
                cityName = city.cityName;
            }
        }

        mTvLocation.setText(cityName);
    }

    public void setListener(AlertDialogFragment.AlertDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldInterceptBackKey() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_location_correct_confirm;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public float getDimAmount() {
        // A dim amount of zero leaves the content behind the dialog undarkened.
        return 0;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // The user must answer with a button, because an outside touch never cancels.
        return false;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }
}
