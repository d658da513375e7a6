package app.reader.autoscroll;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu2.ReaderHelper;
import app.reader.menu2.ReaderMenuController;

/**
 * Calls {@code AutoScrollManager.startAutoScroll(false)}. When {@code reset} is set,
 * it also marks the manager frozen, applies the saved offset, refreshes the reader
 * menu and calls the reader's {@code openMainMenu()}.
 */
public final class ReaderResumeTask implements Runnable {
    public final boolean reset;
    public final FBReader reader;

    public ReaderResumeTask(boolean reset, FBReader reader) {
        this.reset = reset;
        this.reader = reader;
    }

    @Override
    public void run() {
        // Auto-scroll restarts on every run; the steps below apply only when reset is set.
        AutoScrollManager.startAutoScroll(false);

        if (reset) {
            AutoScrollManager.isFrozen = true;
            // While TTS is active, the saved offset goes straight into the static field. Otherwise
            // it goes through the scroll callback, and it is dropped if no callback is set.
            if (ShiftPageViewController.isTtsActive()) {
                AutoScrollManager.scrollOffset = AutoScrollManager.savedOffset;
            } else {
                PageRenderer r = AutoScrollManager.scrollCallback;
                if (r != null) r.setScrollOffset(AutoScrollManager.savedOffset);
            }

            ReaderMenuController menuController = ReaderHelper.getMenuController();
            if (menuController != null) {
                menuController.chooseMenu();
            }
            if (reader != null) reader.openMainMenu();
        }
    }
}
