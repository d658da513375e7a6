/*
 * Action-bar click listener that asks its host to refresh by calling onRefresh on it as a
 * ToolbarPresenter.
 */
package app.reader.toolbar;

import android.view.View;

import app.ui.toolbar.ToolbarPresenter;
import com.baidu.searchbox.ui.BdActionBar;

public final class ToolbarBackClickListener implements BdActionBar.OnActionClickListener {
    public final ToolbarHost host;

    /**
     * The host must be a ToolbarPresenter at runtime; any other ToolbarHost makes this cast throw
     * ClassCastException.
     */
    @Override // com.baidu.searchbox.ui.BdActionBar.OnActionClickListener
    public final void onActionClick(View view) {
        ((ToolbarPresenter) this.host).onRefresh();
    }

    public ToolbarBackClickListener(ToolbarHost toolbarHost) {
        this.host = toolbarHost;
    }
}
