/*
 * Holds the reader activity for the menu's action-listener interface; it declares no methods of
 * its own.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;

public class ActivityMenuListener implements NADefaultMenuView.MenuActionListener {
    public final IxleTiaActivity activity;

    public ActivityMenuListener(IxleTiaActivity activity2) {
        this.activity = activity2;
    }

}
