/*
 * Binds NewUserGoldDialog's layout: the gold text view goes into mTvGold, and both the confirm
 * view and the root view call onConfirm, so a tap on the root background closes the dialog as
 * well. The two clickable views are kept so unbind can strip their listeners; unbind nulls mTvGold
 * and throws if the bindings were already cleared.
 */
package com.pribeza.board.v_x_b.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeza.board.R;

public class NewUserGoldDialog_ViewBinding implements Unbinder {

	public NewUserGoldDialog target;

	public View viewTvConfirm;

	public View viewRoot;

	@UiThread
	public NewUserGoldDialog_ViewBinding(final NewUserGoldDialog target, View source) {
		this.target = target;

		View view;
		target.mTvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'mTvGold'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onConfirm'");
		viewTvConfirm = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onConfirm();
			}
		});

		view = Utils.findRequiredView(source, R.id.root, "method 'onConfirm'");
		viewRoot = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onConfirm();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		NewUserGoldDialog target = this.target;
		// Reading target into a local and nulling the field first makes a second unbind fail at
		// once instead of touching released views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvGold = null;

		viewTvConfirm.setOnClickListener(null);
		viewTvConfirm = null;
		viewRoot.setOnClickListener(null);
		viewRoot = null;
	}
}
