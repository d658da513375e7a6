/*
 * When the menu finishes hiding, copies the controller's visibleMenu into activeMenu and shows it;
 * nothing happens if visibleMenu is null.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.view.BMenuView;

public class BMenuAttachListener implements BMenuView.g {
    public final ReaderMenuController owner;

    public void onMenuHidden() {
        if (this.owner.visibleMenu != null) {
            this.owner.activeMenu = this.owner.visibleMenu;
            this.owner.showActiveMenu();
        }
    }

    public BMenuAttachListener(ReaderMenuController readerMenuController) {
        this.owner = readerMenuController;
    }
}
