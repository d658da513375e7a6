/*
 * Connects WeatherSelectedCityFragment to its layout. The constructor finds the header and swipe
 * list views, stores them in the fragment's fields, and sends clicks on the add button to the
 * fragment's onClick through a debouncing listener, which drops rapid repeat taps. unbind clears
 * those fields and the listener, and it may run only once per binding.
 */
package com.pribeza.board.v_x_b.fragment.weather;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class WeatherSelectedCityFragment_ViewBinding implements Unbinder {
  public WeatherSelectedCityFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  public View viewAdd;

  @UiThread
  public WeatherSelectedCityFragment_ViewBinding(final WeatherSelectedCityFragment target,
      View source) {
    this.target = target;

    View view;
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherSelectedCityFragment target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonHeaderView = null;
    target.mRecyclerView = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
