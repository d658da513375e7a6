/*
 * Fills MattingEditActivity's view fields from a root view, wires its three bottom buttons to
 * target.onClick, and clears both again in unbind. Each field lookup is a required, typed lookup.
 * Each button's click goes through a DebouncingOnClickListener. unbind nulls the fields, removes
 * the listeners and may run only once.
 */
package com.pribeza.board.v_x_b.a_x_b.matting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;
import com.pribeza.board.v_x_b.widget.ScrollTabLayout;
import com.pribeza.board.ui.widget.sticker.StickerView;

public class MattingEditActivity_ViewBinding implements Unbinder {
  public MattingEditActivity target;

  public View viewCancel;

  public View viewAddPic;

  public View viewSave;

  /**
   * With only the activity given, the window's decor view is the search root, so the activity's
   * layout must already be set.
   */
  @UiThread
  public MattingEditActivity_ViewBinding(MattingEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MattingEditActivity_ViewBinding(final MattingEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", CommonHeaderView.class);
    target.mLoadingLay = Utils.findRequiredViewAsType(source, R.id.loading_lay, "field 'mLoadingLay'", ViewGroup.class);
    target.mScrollTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mScrollTabLayout'", ScrollTabLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mEditLay = Utils.findRequiredViewAsType(source, R.id.edit_lay, "field 'mEditLay'", ViewGroup.class);
    target.mBgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'mBgIv'", ImageView.class);
    target.mStickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'mStickerView'", StickerView.class);
    // Each button view is stored so unbind can remove its listener. DebouncingOnClickListener
    // filters repeated clicks before onClick applies its own AdListener check.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_pic_tv, "method 'onClick'");
    viewAddPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MattingEditActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, async callbacks such as the background load in applyBean find null views, which
    // is why that callback checks mBgIv.
    target.mHeaderView = null;
    target.mLoadingLay = null;
    target.mScrollTabLayout = null;
    target.mVpContent = null;
    target.mEditLay = null;
    target.mBgIv = null;
    target.mStickerView = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewAddPic.setOnClickListener(null);
    viewAddPic = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
