package reader.ui.action;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Listener handed to the menu view. Closing the menu has no effect.
 */
public class MenuCloseListener implements BMenuView.MenuListener {
    public final FBReader owner;

    public MenuCloseListener(FBReader fBReader) {
        this.owner = fBReader;
    }

    @Override
    public void onMenuClosed() {
    }

    /** The menu has slid in (BMenuShowListener); showing it has no effect either. */
    public void onMenuShown() {
    }
}
