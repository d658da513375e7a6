/*
 * Connects LocationCorrectConfirmDialog to its inflated layout: the constructor looks up the
 * location text view and hooks both the yes and no views to the dialog's single onClick, which
 * tells them apart by view id. The two button views are kept in fields only so unbind can detach
 * their listeners later. unbind is meant to run once after the view goes away, and a second call
 * throws.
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

public class LocationCorrectConfirmDialog_ViewBinding implements Unbinder {

	public LocationCorrectConfirmDialog target;

	public View viewTvYes;

	public View viewTvNo;

	@UiThread
	public LocationCorrectConfirmDialog_ViewBinding(final LocationCorrectConfirmDialog target, View source) {
		this.target = target;

		View view;
		// The quoted description names the field in the exception ButterKnife raises when the id
		// is missing from the layout or the found view is not a TextView.
		target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onClick'");
		viewTvYes = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.tv_no, "method 'onClick'");
		viewTvNo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LocationCorrectConfirmDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvLocation = null;

		viewTvYes.setOnClickListener(null);
		viewTvYes = null;
		viewTvNo.setOnClickListener(null);
		viewTvNo = null;
	}
}
