/*
 * A fragment with no behaviour of its own: getLayoutId returns 0, and the view and lazy-load hooks
 * only call the base class.
 */
package ub6b8.ubd9c.ucdcc.ub488.ubdb8.mattingcategory;

import android.view.View;

import app.ui.base.BaseFragment;

public class MattingCategoryTab extends BaseFragment {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }
}
