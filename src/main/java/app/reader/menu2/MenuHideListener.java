/*
 * Reacts only to the menu being hidden: it refreshes the active menu, clears the book controller's
 * actions and marks TTS highlighting as not running. Becoming visible does nothing.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.page2.TtsHighlightManager;

public class MenuHideListener implements BMenuView.k {
        public final ReaderMenuController host;
        public MenuHideListener(ReaderMenuController host) { this.host = host; }

        @Override
        public void onMenuVisibilityChanged(boolean isMenuVisible) {
            if (!isMenuVisible) {
                host.refreshActiveMenu();
                host.bookController.clearActions();
                TtsHighlightManager.instance.running = false;
            }
        }
    }
