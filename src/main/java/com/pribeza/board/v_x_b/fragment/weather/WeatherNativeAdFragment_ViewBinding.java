/*
 * Binds the ad_lay view into WeatherNativeAdFragment.mAdLayout, failing if it is missing or not a
 * ViewGroup. unbind nulls the field, which makes the fragment's render callback skip adding the
 * ad, and it throws if called twice.
 */
package com.pribeza.board.v_x_b.fragment.weather;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribeza.board.R;

public class WeatherNativeAdFragment_ViewBinding implements Unbinder {
  public WeatherNativeAdFragment target;

  @UiThread
  public WeatherNativeAdFragment_ViewBinding(WeatherNativeAdFragment target, View source) {
    this.target = target;

    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.ad_lay, "field 'mAdLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherNativeAdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdLayout = null;
  }
}
