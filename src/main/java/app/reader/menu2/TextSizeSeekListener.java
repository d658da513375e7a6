/*
 * Applies the text size level chosen on the sticky progress bar to StyleManager and tells the text
 * size menu's listener whether the size went up (19) or down (18). While dragging, only changed
 * levels are reported; the start of a drag always reports, and the end of a drag does nothing.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.view.StickyProgressBar;
import com.baidu.searchbox.reader.view.TextSizeMenuView;

import app.reader.style.StyleManager;

public class TextSizeSeekListener implements StickyProgressBar.ScaleChangeListener {
    public final TextSizeMenuView menuView;

    public TextSizeSeekListener(TextSizeMenuView textSizeMenuView) {
        this.menuView = textSizeMenuView;
    }

    @Override
    public void onScaleEnd(int level, int progress) {
    }

    @Override
    public void onScaleChanging(int level, int progress) {
        StyleManager instance = StyleManager.getInstance();
        int currentLevel = instance.getCurrentStyleIndex();
        if (currentLevel != level) {
            instance.setStyleIndex(level);
            if (this.menuView.listener != null) {
                // Example: current level 2 and new level 4 gives 19; new level 1 gives 18.
                this.menuView.listener.onItemClick(level - currentLevel > 0 ? 19 : 18);
            }
        }
    }

    @Override
    public void onScaleStart(int level, int progress) {
        StyleManager instance = StyleManager.getInstance();
        int currentLevel = instance.getCurrentStyleIndex();
        // There is no equality check here, so starting on the current level still sets it and
        // reports 18.
        instance.setStyleIndex(level);
        if (this.menuView.listener != null) {
            this.menuView.listener.onItemClick(level - currentLevel > 0 ? 19 : 18);
        }
    }
}
