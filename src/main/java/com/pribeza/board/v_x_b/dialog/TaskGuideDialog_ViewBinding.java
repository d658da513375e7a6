/*
 * Attaches TaskGuideDialog to its layout: the second title, title and icon views fill the three
 * bound fields, and the no, ok and close views call onNegative, onPositive and onClose. Each
 * clickable view is retained so unbind can remove its listener; unbind clears all six references
 * and throws IllegalStateException on a repeat call.
 */
package com.pribeza.board.v_x_b.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeza.board.R;

public class TaskGuideDialog_ViewBinding implements Unbinder {

	public TaskGuideDialog target;

	public View viewTvNo;

	public View viewTvOk;

	public View viewIvClose;

	@UiThread
	public TaskGuideDialog_ViewBinding(final TaskGuideDialog target, View source) {
		this.target = target;

		View view;
		// A missing id or a view of another type throws here at bind time, with the quoted name in
		// the message, rather than leaving a null field.
		target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.tv_no, "method 'onNegative'");
		viewTvNo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onNegative();
			}
		});

		view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onPositive'");
		viewTvOk = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPositive();
			}
		});

		view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
		viewIvClose = view;
		// The close icon uses the same debouncing as the two buttons, so a tap on close followed
		// at once by a tap on ok does not run both before the main thread re-enables clicks.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClose();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		TaskGuideDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvTitle2 = null;
		target.mTvTitle = null;
		target.mIvIcon = null;

		viewTvNo.setOnClickListener(null);
		viewTvNo = null;
		viewTvOk.setOnClickListener(null);
		viewTvOk = null;
		viewIvClose.setOnClickListener(null);
		viewIvClose = null;
	}
}
