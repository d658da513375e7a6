/*
 * Wires LocationPermissionGuideDialog to its layout: finds the subtitle text view and sends taps
 * on the yes and no views to the dialog's onClick, which branches on the clicked view's id. Both
 * button views are held so unbind can clear their listeners and drop the references; unbind also
 * nulls the subtitle field and throws if run a second time.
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

public class LocationPermissionGuideDialog_ViewBinding implements Unbinder {

	public LocationPermissionGuideDialog target;

	public View viewTvYes;

	public View viewTvNo;

	@UiThread
	public LocationPermissionGuideDialog_ViewBinding(final LocationPermissionGuideDialog target, View source) {
		this.target = target;

		View view;
		target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onClick'");
		viewTvYes = view;
		// The debouncing listener drops a second tap that lands before the main thread runs its
		// re-enable step, so a quick double tap does not call onClick twice.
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
		LocationPermissionGuideDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvSubtitle = null;

		viewTvYes.setOnClickListener(null);
		viewTvYes = null;
		viewTvNo.setOnClickListener(null);
		viewTvNo = null;
	}
}
