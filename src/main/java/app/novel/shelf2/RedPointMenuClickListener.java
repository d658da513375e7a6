package app.novel.shelf2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import novel.shelf.popmenu.ShelfPopupMenu;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import lib.stats.tracker.click.ViewClickTracker;

import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.example.novelaarmerge.R;

/**
 * A click listener that handles item selection with a red badge.
 * This listener marks the item as viewed, performs an action, and dismisses the popup menu.
 */
public class RedPointMenuClickListener implements View.OnClickListener {
    private final ShelfPopupMenu menuItem;
    private final ShelfMenuItem shelfItem;


    /**
     * Constructor for the RedPointMenuClickListener.
     * @param menuItem A reference to the `ShelfPopupMenu` that this listener is associated with.
     * @param shelfItem The item within the `ShelfMenuItem` that this listener represents.
     */
    public RedPointMenuClickListener(ShelfPopupMenu menuItem, ShelfMenuItem shelfItem) {
        this.menuItem = menuItem;
        this.shelfItem = shelfItem;
    }

    /**
     * Called when the selected item with a red point is clicked.
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Click event tracking for view.
        ViewClickTracker.ClickTracker.trackClick(v);

        // Get red point view in the clicked view.
        BadgeView redPointView = (BadgeView) v.findViewById(R.id.novel_menu_item_red_point);
        // The layout may have no badge. The one-time flag below is still stored.
        if (redPointView != null) {
            // Hide the red point view.
            redPointView.hide();
        }

        // The action associated with the menu item.
        String action = this.shelfItem.action.toString();
        // Because the key appends the action text, each action keeps its
        // own flag.
        SharedPreferences.Editor editor = NovelRuntime.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();

        // Set a flag indicating that the menu item with a red point has been clicked.
        editor.putBoolean("shelf_menu_item_red_point_clicked_" + action, true);
        // apply() updates the in-memory preferences immediately and writes to disk in the
        // background.
        editor.apply();

        // Notify the item click listener, if any.
        if (this.menuItem.itemClickListener != null) {
            // The item listener runs before the popup is dismissed.
            this.menuItem.itemClickListener.onItemClick(this.shelfItem);
        }

        // Dismiss the popup window associated with the menuItem.
        this.menuItem.popupWindow.dismiss();

        ShelfToken token = this.menuItem.shelfToken;
    }


}
