/*
 * Pushes a comment count and an enable flag from a ButtonModel onto the presenter's toolbar when
 * run.
 */
package app.ui.toolbar;

import android.text.TextUtils;

import app.obnovik.model.ButtonModel;

public class ToolTextUpdater implements Runnable {
    public final ToolbarPresenter host;
    public final String text;
    public final ButtonModel tool;

    public ToolTextUpdater(ToolbarPresenter host, String text, ButtonModel tool) {
        this.host = host;
        this.text = text;
        this.tool = tool;
    }

    @Override
    public void run() {
        if (host.getToolbar() == null) return;

        // An empty string is passed on as null, and null stays null.
        String displayText = "".equals(text) ? null : text;
        host.getToolbar().setCommentNum(displayText);

        // Only "0" or "1" change the state; any other value, including null, leaves it as it was.
        if (TextUtils.equals("0", tool.enable)) {
            host.getToolbar().disableComment();
        } else if (TextUtils.equals("1", tool.enable)) {
            host.getToolbar().enableComment();
        }
    }
}
