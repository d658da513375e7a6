package reader.ui.action;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Listener handed to the menu view. Closing the menu has no effect.
 */
public class MenuCloseListener implements BMenuView.MenuListener {
    public final FBReader reader;

    public MenuCloseListener(FBReader fBReader) {
        this.reader = fBReader;
    }

    @Override
    public void onMenuClosed() {
    }
}
