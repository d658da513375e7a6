/*
 * Forwards action bar clicks to a callback and passes the clicked view through unchanged.
 * onActionClick casts the callback to NovelHomeActivity.ActionBarClickCallback, so it must be of
 * that type.
 */
package app.novel.ui.actionbar;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.ui.BdActionBar;

public class ActionBarClickAdapter implements BdActionBar.OnActionClickListener {

    public final ActionBarWrapper.Callback2 callback;

    public ActionBarClickAdapter(ActionBarWrapper actionBarWrapper, ActionBarWrapper.Callback2 callback2) {
        this.callback = callback2;
    }

    @Override
    public void onActionClick(View view) {
        ((NovelHomeActivity.ActionBarClickCallback) callback).onActionBarClick(view);
    }
}
