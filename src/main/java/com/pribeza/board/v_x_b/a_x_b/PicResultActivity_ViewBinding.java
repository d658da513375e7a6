/*
 * Connects PicResultActivity's three view fields and its share-button click to views found by id,
 * and undoes this on unbind. The one-argument constructor searches the window's decor view, so the
 * layout must already be set. unbind nulls the fields, removes the click listener and throws if it
 * is called a second time.
 */
package com.pribeza.board.v_x_b.a_x_b;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;

public class PicResultActivity_ViewBinding implements Unbinder {
    public PicResultActivity target;

    public View shareLayView;

    @UiThread
    public PicResultActivity_ViewBinding(PicResultActivity target) {
        // Uses the whole window as the search root, so any view in the content layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicResultActivity_ViewBinding(PicResultActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the id is missing or the view has a different type, instead
        // of leaving a null field.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", CommonHeaderView.class);
        target.mImgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'mImgIv'", ImageView.class);
        target.mAdLay = Utils.findRequiredViewAsType(source, R.id.ad_lay, "field 'mAdLay'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.operate_share_lay, "method 'onClick'");
        // Kept so unbind can remove the listener from this view later.
        shareLayView = view;
        // Clicks are debounced before they reach target.onClick, which then applies its own
        // rapid-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PicResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a second unbind call reaches the throw above.
        this.target = null;

        target.mHeaderView = null;
        target.mImgIv = null;
        target.mAdLay = null;

        shareLayView.setOnClickListener(null);
        shareLayView = null;
    }
}
