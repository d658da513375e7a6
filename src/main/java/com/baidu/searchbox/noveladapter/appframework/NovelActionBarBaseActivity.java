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
     * While actionBar is null nothing runs, not even setActionBarBackgroundColor(notifyModel).
     */
    public void setTitleTemplate(int notifyModel, final NovelActionBar.TitleTemplate template) {
        BdActionBar.ActionBarTemplate templateV1 =
                (template == NovelActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE) ? BdActionBar.ActionBarTemplate.WHITE_TITLE_TEMPLATE
                        : BdActionBar.ActionBarTemplate.BALCK_TITLE_TEMPLATE;
        if (actionBar != null) {
            setActionBarBackgroundColor(notifyModel);
            actionBar.setTemplate(templateV1);
        }
    }

    /**
     * Returns null while actionBar is null; otherwise a new wrapper on every call.
     */
    public ActionBarWrapper getActionBarWrapper() {
        if (actionBar != null) {
            return new ActionBarWrapper(actionBar);
        } else {
            return null;
        }
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
    }

    @Override
    public View createCustomActionBar() {
        // Always returns null.
        return null;
    }

    @Override
    public void showActionBarShadow(boolean toShow) {
    }


    @Override
    public void showActionBar() {
        super.showActionBar();
    }

    @Override
    public void showActionBar(boolean enable) {
        super.showActionBar(enable);
    }

    @Override
    public void setActionBarTitle(String title) {
        actionBar.setTitle(title);
    }

    @Override
    public void setActionBarTitle(int position) {
        super.setActionBarTitle(position);
    }

    /**
     * color is a resource id resolved through getResources(). Does nothing while titleBarContainer is null.
     */
    @Override
    public void setTitleBarBackgroundColor(int color) {
        if (titleBarContainer != null) {
            titleBarContainer.setBackgroundColor(getResources().getColor(color));
        }
    }

}
