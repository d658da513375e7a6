/*
 * Runnable that calls chooseMenu on the controller it was built with, then looks up the current
 * controller through ReaderHelper and refreshes its autoScrollMenu when both the controller and
 * the menu exist; with a null controller it does nothing.
 */
package app.reader.autoscroll;

import app.reader.menu2.ReaderHelper;
import app.reader.menu2.ReaderMenuController;

public final class AutoScrollTask implements Runnable
{

    public AutoScrollTask(ReaderMenuController menuController)
    {
        this.menuController = menuController;
    }

    @Override
    public void run()
    {
        if(menuController == null)
        {
            return;
        }
        
        ReaderMenuController iReaderMenuController;
        menuController.chooseMenu();
        iReaderMenuController = ReaderHelper.getMenuController();
        if(iReaderMenuController == null || iReaderMenuController.autoScrollMenu == null)
        {
            return;
        } else
        {
            iReaderMenuController.autoScrollMenu.refreshState();
            return;
        }
    }

    public final ReaderMenuController menuController;
}
