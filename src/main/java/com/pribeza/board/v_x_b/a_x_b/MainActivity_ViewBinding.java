/*
 * Connects MainActivity's view fields to views in its layout, and clears them again. The
 * constructor searches a root view, or the window's decor view in the one-argument form, and
 * assigns each typed view to its field. It also routes clicks on the font-scale container to
 * onCancelFontScale. unbind reverses all of this once.
 */
package com.pribeza.board.v_x_b.a_x_b;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.widget.FontScaleView;
import com.pribeza.board.v_x_b.widget.MainTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View fontScaleView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the quoted
    // field in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MainTabLayout.class);
    target.mflLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mflLoading'", FrameLayout.class);
    target.mClNovelToast = Utils.findRequiredViewAsType(source, R.id.cl_novel_toast, "field 'mClNovelToast'", ConstraintLayout.class);
    target.mFontScaleView = Utils.findRequiredViewAsType(source, R.id.font_scale_view, "field 'mFontScaleView'", FontScaleView.class);
    // cl_font_scale is looked up once for both the field and the click handler. The view is kept
    // in fontScaleView so unbind can remove the listener.
    View view = Utils.findRequiredView(source, R.id.cl_font_scale, "field 'mClFontScale' and method 'onCancelFontScale'");
    target.mClFontScale = Utils.castView(view, R.id.cl_font_scale, "field 'mClFontScale'", ConstraintLayout.class);
    fontScaleView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
    // onCancelFontScale.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelFontScale();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mflLoading = null;
    target.mClNovelToast = null;
    target.mFontScaleView = null;
    target.mClFontScale = null;

    fontScaleView.setOnClickListener(null);
    fontScaleView = null;
  }
}
