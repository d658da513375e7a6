/*
 * Runnable that turns auto paging back on for the current page plugin, and does nothing when no
 * plugin is available.
 */
package app.reader.menu2;

import app.reader.view.PagedTextView;

public class PlaybackResumer implements Runnable {
    @Override
    public void run() {
        PagedTextView pagePlugin = ReaderHelper.getPagePlugin();
        if (pagePlugin != null) {
            pagePlugin.setAutoPaging(true);
        }
    }

    public PlaybackResumer(ReaderMenuController readerMenuController) {
    }
}
