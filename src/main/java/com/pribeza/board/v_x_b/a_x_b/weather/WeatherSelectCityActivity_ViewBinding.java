/*
 * Connects the activity's view fields to views found under a root view and routes delete-icon
 * clicks to the activity's onClick; unbind undoes both.
 */
package com.pribeza.board.v_x_b.a_x_b.weather;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;

public class WeatherSelectCityActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind call throws.
     */
    public WeatherSelectCityActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    public View clickView;

    @UiThread
    public WeatherSelectCityActivity_ViewBinding(WeatherSelectCityActivity target) {
        // Uses the window's decor view as the root, so every bound id must exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeatherSelectCityActivity_ViewBinding(final WeatherSelectCityActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
        View view;
        // One lookup serves both the mIvDelete field and the click binding; a missing view throws
        // with this description.
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
        target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        clickView = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after a previous one before
        // calling target.onClick.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        target.mTvHotCityOrResult = Utils.findRequiredViewAsType(source, R.id.tv_hot_city_or_result, "field 'mTvHotCityOrResult'", TextView.class);
        target.mRvHotCity = Utils.findRequiredViewAsType(source, R.id.rv_hot_city, "field 'mRvHotCity'", RecyclerView.class);
        target.mRvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mRvSearchResult'", RecyclerView.class);
        target.mTvNoMatchCity = Utils.findRequiredViewAsType(source, R.id.tv_no_match_city, "field 'mTvNoMatchCity'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherSelectCityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mIvDelete = null;
        target.mEtInput = null;
        target.mTvHotCityOrResult = null;
        target.mRvHotCity = null;
        target.mRvSearchResult = null;
        target.mTvNoMatchCity = null;

        // The listener is removed from the stored view because the anonymous listener holds a
        // reference back to target.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
