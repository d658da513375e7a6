package com.baidu.searchbox.noveladapter.appframework;

import android.view.View;

import com.baidu.searchbox.appframework.ActionBarBaseActivity;
import com.baidu.searchbox.ui.BdActionBar;

import app.novel.core.BaseBrowserInterface;
import app.novel.ui.actionbar.ActionBarWrapper;

/**
 * Abstract activity that puts the novel SDK's BaseBrowserInterface on top of
 * ActionBarBaseActivity.
 */
public abstract class NovelActionBarBaseActivity extends ActionBarBaseActivity  implements BaseBrowserInterface {

    public enum ActionBarPosition {
        TOP, HOVER
    }


    /**
     * Any template other than WHITE_TITLE_TEMPLATE, null included, maps to the black template.
     * While L is null nothing runs, not even n(notifyModel).
     */
    public void setTitleTemplate(int notifyModel, final NovelActionBar.TitleTemplate template) {
        BdActionBar.ActionBarTemplate templateV1 =
                (template == NovelActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE) ? BdActionBar.ActionBarTemplate.WHITE_TITLE_TEMPLATE
                        : BdActionBar.ActionBarTemplate.BALCK_TITLE_TEMPLATE;
        if (L != null) {
            n(notifyModel);
            L.setTemplate(templateV1);
        }
    }

    /**
     * Returns null while L is null; otherwise a new wrapper on every call.
     */
    public ActionBarWrapper getActionBarWrapper() {
        if (L != null) {
            return new ActionBarWrapper(L);
        } else {
            return null;
        }
    }

    @Override
    public void f0() {
        super.f0();
    }

    @Override
    public View g0() {
        // Always returns null.
        return null;
    }

    @Override
    public void j(boolean toShow) {
    }


    @Override
    public void k() {
        super.k();
    }

    @Override
    public void k(boolean enable) {
        super.k(enable);
    }

    @Override
    public void l(String title) {
        L.setTitle(title);
    }

    @Override
    public void o(int position) {
        super.o(position);
    }

    /**
     * color is a resource id resolved through getResources(). Does nothing while N is null.
     */
    @Override
    public void q(int color) {
        if (N != null) {
            N.setBackgroundColor(getResources().getColor(color));
        }
    }

}
