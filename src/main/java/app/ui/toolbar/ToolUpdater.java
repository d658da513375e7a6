/*
 * Copies a tool's input content to the toolbar and sets the visibility of item 10 when run.
 */
package app.ui.toolbar;

import android.text.SpannableString;

import app.obnovik.model.ButtonModel;

/**
 * 工具更新任务类
 */

public class ToolUpdater implements Runnable {
    public final ToolbarPresenter presenter;
    public final ButtonModel tool;

    public ToolUpdater(ToolbarPresenter presenter, ButtonModel tool) {
        this.presenter = presenter;
        this.tool = tool;
    }

    @Override
    public void run() {
        // Does nothing if there is no toolbar or the tool has no data.
        if (presenter.getToolbar() == null || tool.data == null) return;

        presenter.getToolbar().setInputContent(tool.data.inputContent);
        presenter.getToolbar().setInputText(new SpannableString(tool.data.inputContent));

        // "0" hides and "1" shows item 10; other values keep its visibility.
        if ("0".equals(tool.visible)) {
            presenter.getToolbar().setItemVisible(10, false);
        } else if ("1".equals(tool.visible)) {
            presenter.getToolbar().setItemVisible(10, true);
        }
    }
}
