/*
 * Colors the NovelBottomBar's looming text with one of two color strings, chosen by whether the
 * reader is in full screen at the moment the runnable runs.
 */
package app.novel.reader.ui;

import android.graphics.Color;

import reader.manager.ReaderManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class TextColorRunnable implements Runnable {
    public final NovelBottomBar bottomBar;
    public final String fullScreenColor;
    public final String normalColor;

    @Override // java.lang.Runnable
    public void run() {
        // With no looming text there is nothing to color, so no color string is parsed.
        if (this.bottomBar.loomingText == null) {
            return;
        }
        String colorText = this.normalColor;
        // The mode is read at run time, not when the runnable was built.
        if (ReaderManager.getInstance(NovelRuntime.getAppContext()).isFullScreen()) {
            colorText = this.fullScreenColor;
        }
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". A malformed or null
        // string throws, is caught here, and leaves both colors as they were.
        try {
            int color = Color.parseColor(colorText);
            // The looming color and the plain text color get the same value.
            this.bottomBar.loomingText.setLoomingColor(color);
            this.bottomBar.loomingText.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the full-screen color, then the normal color.
     */
    public TextColorRunnable(NovelBottomBar novelBottomBar, String fullScreenColor, String normalColor) {
        this.bottomBar = novelBottomBar;
        this.fullScreenColor = fullScreenColor;
        this.normalColor = normalColor;
    }
}
