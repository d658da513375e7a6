/*
 * Binds the preview activity's view fields by id and sends clicks on the action row to onAction;
 * unbind releases these references. The view lookups throw if a required view is missing or has
 * the wrong type.
 */
package com.pribeza.board.v_x_b.a_x_b.matting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pribeza.board.R;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;

public class MattingPreviewActivity_ViewBinding implements Unbinder {
  public MattingPreviewActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  public View llActionView;

  @UiThread
  public MattingPreviewActivity_ViewBinding(MattingPreviewActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MattingPreviewActivity_ViewBinding(final MattingPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", CommonHeaderView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mFingerGuideLay = Utils.findRequiredViewAsType(source, R.id.finger_guide_lay, "field 'mFingerGuideLay'", ViewGroup.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
    target.mIvAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'mIvAction'", ImageView.class);
    // One lookup serves both the field and the click handler, which is why the message names both.
    view = Utils.findRequiredView(source, R.id.ll_action, "field 'mLlAction' and method 'onAction'");
    target.mLlAction = Utils.castView(view, R.id.ll_action, "field 'mLlAction'", LinearLayout.class);
    llActionView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onAction only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MattingPreviewActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mViewPager = null;
    target.mFingerGuideLay = null;
    target.mLottieAnimationView = null;
    target.mTvAction = null;
    target.mIvAction = null;
    target.mLlAction = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the activity.
    llActionView.setOnClickListener(null);
    llActionView = null;
  }
}
